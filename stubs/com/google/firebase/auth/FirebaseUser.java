// Stand-in for Firebase Auth (a sign-in service, not rebuilt): the signed-in player.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
