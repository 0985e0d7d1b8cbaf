package com.google.android.gms.internal.ads;

import android.os.Looper;

/** Stand-in for Google's internal ad class om0: thread checks (w: on the main thread). */
public final class om0 {
    private om0() {
    }

    public static boolean w() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
