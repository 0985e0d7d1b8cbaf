package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' InitializationStatus: the SDK's state once initialized. */
public interface InitializationStatus {
}
