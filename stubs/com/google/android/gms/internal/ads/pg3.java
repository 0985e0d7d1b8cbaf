package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

/** Stand-in for Google's internal ad class pg3: a listenable future. */
public class pg3 extends CompletableFuture<Object> {
}
