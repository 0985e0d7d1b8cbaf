package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class g43: listener for timed signal events. */
public interface g43 {
    void a(int code, long startTime, String message);

    void b(int code, long startTime);
}
