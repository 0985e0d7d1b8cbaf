package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for Google Sign-In's GoogleSignInApi: reads the sign-in screen's result. */
public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
