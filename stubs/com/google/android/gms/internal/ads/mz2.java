package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class mz2: an event being built (x0 records the outcome, k builds it). */
public final class mz2 {
    private final String name;
    private Boolean success;

    public mz2(String name) {
        this.name = name;
    }

    public mz2 x0(boolean success) {
        this.success = success;
        return this;
    }

    public String k() {
        return name + " success=" + success;
    }
}
