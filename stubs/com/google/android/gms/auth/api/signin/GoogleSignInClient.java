// Stand-in for Google sign-in (a sign-in service, not rebuilt): the client calls of the one player.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The sign-in screen, for the host to answer. */
    public Intent getSignInIntent() {
        GoogleSignIn.requested = options;
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** Succeeds only while the player is signed in from before. */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (!GoogleSignIn.signedIn) return Tasks.forException(new IllegalStateException("Sign-in required"));
        return Tasks.forResult(GoogleSignIn.account(options));
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = false;
        return Tasks.forResult(null);
    }
}
