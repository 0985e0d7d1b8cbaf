package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for Google's internal ad class f43: picks the remote warm-up mode (1 with an async reporter, else 0). */
public final class f43 {
    private f43() {
    }

    public static int b(Context context, d33 reporter) {
        return reporter.async ? 1 : 0;
    }
}
