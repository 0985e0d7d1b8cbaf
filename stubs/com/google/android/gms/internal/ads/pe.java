package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for Google's internal ad class pe: the fallback signals; o() and q() tell whether they are ready. */
public class pe extends we {
    /** Test hook: whether newly built fallback signals are ready. */
    public static volatile boolean ready = true;

    private final boolean isReady = ready;

    private pe() {
        super("fallback");
    }

    public static pe h(String version, Context context, boolean enabled, boolean async) {
        return new pe();
    }

    public boolean o() {
        return isReady;
    }

    public boolean q() {
        return isReady;
    }
}
