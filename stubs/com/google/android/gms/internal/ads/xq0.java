package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class xq0: the request signal provider. */
public class xq0 {
}
