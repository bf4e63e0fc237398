// Stand-in for Google sign-in (a sign-in service, not rebuilt): the signed-in player's account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String serverAuthCode;

    GoogleSignInAccount(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    /** A one-time code for the server, present when the options asked for one. */
    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
