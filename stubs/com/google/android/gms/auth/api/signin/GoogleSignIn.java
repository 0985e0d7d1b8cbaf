package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

/** Stand-in for Google Sign-In's GoogleSignIn: makes clients and remembers the account last signed in. */
public final class GoogleSignIn {
    /** The account the last sign-in left; null while none has signed in (tests reset it). */
    public static GoogleSignInAccount lastSignedIn;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }
}
