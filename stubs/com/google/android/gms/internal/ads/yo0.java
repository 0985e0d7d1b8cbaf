package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class yo0: the default settings provider. */
public class yo0 extends no0 {
}
