/*
 * Signs the user in and out for page script across PlayServices and FirebaseAuthentication. Each
 * sign-in path first gets an account from PlayServices and hands it to FirebaseAuthentication, and
 * only then reports a combined status as JSON.
 */
package com.dordalix.wrapper.bridge

import android.webkit.JavascriptInterface
import com.dordalix.libs.dsbridge.CompletionHandler
import com.dordalix.wrapper.bridge.types.AuthenticationStatus
import com.dordalix.wrapper.services.firebase.FirebaseAuthentication
import com.dordalix.wrapper.services.google.PlayServices
import com.dordalix.wrapper.utils.toJSONObject
import org.json.JSONObject

class ServicesBridge() {

    /**
     * True only when both PlayServices and FirebaseAuthentication report signed in; if either
     * reports signed out, this gives false.
     */
    internal fun getSignedIn(): Boolean
    {
        return PlayServices.signedIn && FirebaseAuthentication.signedIn
    }

    @JavascriptInterface
    fun signInSilently(msg: Any, handler: CompletionHandler<JSONObject>)
    {
        // The handler is completed from the innermost callback, so the status reflects the state
        // after the Firebase step returns, whatever its outcome.
        PlayServices.signInSilently {
            FirebaseAuthentication.signInWithGoogleAccount(it) {
                val status = AuthenticationStatus(getSignedIn())
                val statusJSON = toJSONObject(status)
                handler.complete(statusJSON)
            }
        }
    }

    @JavascriptInterface
    fun signIn(msg: Any, handler: CompletionHandler<JSONObject>)
    {
        PlayServices.startSignInIntent {
            FirebaseAuthentication.signInWithGoogleAccount(it) {
                val status = AuthenticationStatus(getSignedIn())
                val statusJSON = toJSONObject(status)
                handler.complete(statusJSON)
            }
        }
    }

    @JavascriptInterface
    fun signOut(msg: Any, handler: CompletionHandler<Boolean>)
    {
        // Firebase sign-out runs only after PlayServices sign-out calls back. The handler then
        // gets true unless both services still report signed in.
        PlayServices.signOut {
            FirebaseAuthentication.signOut()
            handler.complete(!getSignedIn())
        }
    }

    @JavascriptInterface
    fun isSignedIn(msg: Any): Boolean
    {
        return getSignedIn()
    }

    @JavascriptInterface
    fun getUserId(msg: Any): String
    {
        return FirebaseAuthentication.firebaseId
    }
}
