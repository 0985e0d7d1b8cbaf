package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for Google's internal ad class a53: the remote readiness check; ready as the flag it is given says. */
public final class a53 {
    private final boolean ready;

    public a53(Context context, int mode, g43 listener, boolean ready) {
        this.ready = ready;
    }

    public boolean d(int attempts) {
        return ready;
    }
}
