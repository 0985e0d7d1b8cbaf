package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class iz: one client flag and its value. */
public final class iz {
    /** The flag's value; a test may set it. */
    public volatile Object value;

    public iz(Object value) {
        this.value = value;
    }
}
