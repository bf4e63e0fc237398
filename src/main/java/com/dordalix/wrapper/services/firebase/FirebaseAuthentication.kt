/*
 * Connects a Google sign-in account to Firebase Authentication and reports through a Boolean
 * callback whether a Firebase user is signed in. The two properties query FirebaseAuth on every
 * access, so they always reflect the latest sign-in or sign-out.
 */
package com.dordalix.wrapper.services.firebase

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PlayGamesAuthProvider
import com.dordalix.wrapper.services.google.PlayServices

object FirebaseAuthentication {
    val signedIn: Boolean
        get() = FirebaseAuth.getInstance().currentUser != null

    val firebaseId: String
        get() {
            val mAuth = FirebaseAuth.getInstance()
            val currentUser = mAuth.currentUser
            return currentUser?.uid ?: ""
        }

    fun signInWithGoogleAccount(account: GoogleSignInAccount?, callback: (Boolean) -> Unit) {
        if (account == null) callback(false)
        else {
            val auth = FirebaseAuth.getInstance()

            // A server auth code is exchanged for a Play Games credential. Without one, an already
            // signed-in Firebase user counts as success; otherwise the Play Services session is
            // signed out before failure is reported.
            if (account.serverAuthCode != null) {
                val authCode = account.serverAuthCode
                val credential = PlayGamesAuthProvider.getCredential(authCode!!)

                auth.signInWithCredential(credential).addOnCompleteListener { task -> callback(task.isSuccessful) }
            } else if (auth.currentUser != null) {
                callback(true)
            } else if (auth.currentUser == null) {
                PlayServices.signOut {
                    callback(false)
                }
            } else callback(false)
        }
    }

    fun signOut() {
        FirebaseAuth.getInstance().signOut()
    }
}
