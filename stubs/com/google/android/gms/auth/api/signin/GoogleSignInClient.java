package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Sign-In's GoogleSignInClient: silent sign-in answers the account last signed in,
 * else fails with SIGN_IN_REQUIRED; the sign-in screen is a plain Intent whose result carries
 * EXTRA_ACCOUNT (the chosen account's e-mail) or EXTRA_STATUS (a failure code).
 */
public final class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_STATUS = "status";
    /** Test hook: when non-zero, the next silent sign-in fails with this status code. */
    public static int nextSilentFailure;

    public Task<GoogleSignInAccount> silentSignIn() {
        int code = nextSilentFailure;
        nextSilentFailure = 0;
        if (code == 0 && GoogleSignIn.lastSignedIn == null) {
            code = GoogleSignInStatusCodes.SIGN_IN_REQUIRED;
        }
        return code == 0 ? new Task<>(GoogleSignIn.lastSignedIn, null)
                : new Task<>(null, new ApiException(new Status(code)));
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
