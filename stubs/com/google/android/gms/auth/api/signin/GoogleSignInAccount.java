package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's GoogleSignInAccount: a signed-in account, known by its e-mail. */
public final class GoogleSignInAccount {
    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
