package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Stand-in for Google's internal ad class jn0: the ads background executor. */
public final class jn0 {
    /** Daemon threads; a test may replace it. */
    public static Executor a = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ads-background");
        thread.setDaemon(true);
        return thread;
    });

    private jn0() {
    }
}
