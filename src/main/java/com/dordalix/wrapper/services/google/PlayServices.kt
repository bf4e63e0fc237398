/*
 * Holds the Google sign-in state: the activity from init, the last account, and the callback
 * waiting on the sign-in screen. A silent sign-in finishes through its task listener. An
 * interactive one keeps its callback in signInCallback until onActivityResult brings the screen's
 * answer. Both paths end in signedInWith, which sets account and so signedIn. init must come
 * before any other call, because client and startSignInIntent read the lateinit activity and throw
 * without it.
 */
package com.dordalix.wrapper.services.google

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.dordalix.wrapper.config.Config

/**
 * The Google sign-in. MainActivity hands it the activity and the activity results; each callback
 * gets the signed-in account, or null when there is none.
 */
object PlayServices {
    /**
     * Request code of the sign-in screen; onActivityResult ignores results with any other code.
     */
    private const val RC_SIGN_IN = 9001

    private lateinit var activity: Activity
    private var account: GoogleSignInAccount? = null
    private var signInCallback: ((GoogleSignInAccount?) -> Unit)? = null

    val signedIn: Boolean
        get() = account != null

    /**
     * Built anew on each read, for games sign-in with a server auth code for
     * Config.SERVER_CLIENT_ID.
     */
    private val client: GoogleSignInClient
        get() = GoogleSignIn.getClient(
            activity,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestServerAuthCode(Config.SERVER_CLIENT_ID)
                .build()
        )

    fun init(activity: Activity) {
        this.activity = activity
    }

    fun signInSilently(callback: (GoogleSignInAccount?) -> Unit) {
        client.silentSignIn().addOnCompleteListener { signedInWith(it, callback) }
    }

    fun startSignInIntent(callback: (GoogleSignInAccount?) -> Unit) {
        signInCallback = callback
        activity.startActivityForResult(client.signInIntent, RC_SIGN_IN)
    }

    /**
     * Called from MainActivity.onActivityResult: only RESULT_OK carries an account.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != RC_SIGN_IN) return
        val callback = signInCallback ?: return
        // Cleared before answering, so a repeated result with the same code calls nothing.
        signInCallback = null
        if (resultCode == Activity.RESULT_OK) {
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener { signedInWith(it, callback) }
        } else {
            account = null
            callback(null)
        }
    }

    fun signOut(callback: () -> Unit) {
        client.signOut().addOnCompleteListener {
            account = null
            callback()
        }
    }

    private fun signedInWith(task: Task<GoogleSignInAccount>, callback: (GoogleSignInAccount?) -> Unit) {
        account = if (task.isSuccessful) task.result else null
        callback(account)
    }
}
