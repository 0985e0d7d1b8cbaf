package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for Google's internal ad class vm0: the ads logger. */
public final class vm0 {
    private vm0() {
    }

    public static void h(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
