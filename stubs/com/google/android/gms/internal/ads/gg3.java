package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class gg3: future helpers (i: an immediate future). */
public final class gg3 {
    private gg3() {
    }

    public static pg3 i(Object value) {
        pg3 future = new pg3();
        future.complete(value);
        return future;
    }
}
