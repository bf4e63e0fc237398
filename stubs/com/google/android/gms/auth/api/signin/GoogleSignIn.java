// Stand-in for Google sign-in (a sign-in service, not rebuilt): one player on the device. The
// interactive sign-in is an activity started for a result; a result of RESULT_OK signs the player in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class GoogleSignIn {
    static boolean signedIn;
    /** The options of the sign-in screen last started. */
    static GoogleSignInOptions requested;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** Reached on RESULT_OK of the sign-in screen: the player is now signed in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        signedIn = true;
        return Tasks.forResult(account(requested));
    }

    /** The account carries a fresh server auth code where the options ask for one. */
    static GoogleSignInAccount account(GoogleSignInOptions options) {
        return new GoogleSignInAccount(options.serverClientId == null ? null : UUID.randomUUID().toString());
    }
}
