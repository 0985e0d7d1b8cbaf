package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executor;

/** Stand-in for Google's internal ad class d33: the signal reporter; keeps each code and time as {code, millis}. */
public final class d33 {
    public final boolean async;
    public final List<long[]> reports = new Vector<>();

    private d33(boolean async) {
        this.async = async;
    }

    public static d33 a(Context context, Executor executor, boolean async) {
        return new d33(async);
    }

    public void c(int code, long millis, Throwable error) {
        d(code, millis);
    }

    public void d(int code, long millis) {
        reports.add(new long[]{code, millis});
    }

    public void e(int code, long millis, String message) {
        d(code, millis);
    }
}
