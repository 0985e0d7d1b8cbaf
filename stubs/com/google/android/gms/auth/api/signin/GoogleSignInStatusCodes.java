package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's GoogleSignInStatusCodes: the codes sign-in fails with. */
public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final int SIGN_IN_FAILED = 12500;
}
