package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class cn0: the signal config (c version string, f enabled). */
public final class cn0 {
    public final String c;
    public final boolean f;

    public cn0(String c, boolean f) {
        this.c = c;
        this.f = f;
    }
}
