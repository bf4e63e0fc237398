// Stand-in for Firebase Auth (a sign-in service, not rebuilt): a credential from a Play server auth code.
package com.google.firebase.auth;

public final class PlayGamesAuthProvider {
    private PlayGamesAuthProvider() {
    }

    public static AuthCredential getCredential(String serverAuthCode) {
        return new AuthCredential();
    }
}
