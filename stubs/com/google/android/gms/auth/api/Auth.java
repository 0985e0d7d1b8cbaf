package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Sign-In's Auth: its GoogleSignInApi reads the sign-in screen's result Intent and
 * signs the chosen account in, or reports the failure status (SIGN_IN_FAILED when none is given).
 */
public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = data -> {
        String email = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT);
        if (email == null) {
            int code = GoogleSignInStatusCodes.SIGN_IN_FAILED;
            return new GoogleSignInResult(null,
                    new Status(data == null ? code : data.getIntExtra(GoogleSignInClient.EXTRA_STATUS, code)));
        }
        GoogleSignIn.lastSignedIn = new GoogleSignInAccount(email);
        return new GoogleSignInResult(GoogleSignIn.lastSignedIn, new Status(0));
    };
}
