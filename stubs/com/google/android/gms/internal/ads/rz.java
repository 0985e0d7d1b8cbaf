package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class rz: the client flags that the ad signals read, all off by default. */
public final class rz {
    public static final iz X1 = new iz(false), T1 = new iz(false), Y1 = new iz(false), W1 = new iz(false),
            R2 = new iz(false), K2 = new iz(false), U1 = new iz(false), Q0 = new iz(false),
            G8 = new iz(false), H8 = new iz(false);

    private rz() {
    }
}
