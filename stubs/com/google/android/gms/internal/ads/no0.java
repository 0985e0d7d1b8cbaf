package com.google.android.gms.internal.ads;

/** Stand-in for Google's internal ad class no0: a settings provider. */
public class no0 {
}
