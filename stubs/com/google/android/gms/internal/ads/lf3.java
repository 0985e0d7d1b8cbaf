package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class lf3: an async function from a value to a future. */
public interface lf3 {
    pg3 a(Object input) throws Exception;
}
