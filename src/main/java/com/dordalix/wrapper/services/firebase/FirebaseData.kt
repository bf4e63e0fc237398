/*
 * Reads and writes one Firestore document per user in the player_data collection, keyed by
 * FirebaseAuthentication.firebaseId, with local persistence turned on so data can also come from
 * the device cache. Both public calls first go through awaitForSignIn, which waits for any pending
 * sign-in result before getDocument is used. Results come back through a callback rather than a
 * return value. A failed save reports false, and a failed load reports an empty JSONObject.
 */
package com.dordalix.wrapper.services.firebase

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import org.json.JSONObject

object FirebaseData {
    private const val playerDataCollection = "player_data"
    private val database = FirebaseFirestore.getInstance()

    /**
     * Settings are applied in the object's initializer, so they are in place before any document
     * call below touches the database.
     */
    init {
        val settings = FirebaseFirestoreSettings.Builder()
            .setPersistenceEnabled(true)
            .build()
        database.firestoreSettings = settings
    }

    /**
     * The id is read on every call, so it reflects whoever is signed in at that moment.
     */
    internal fun getDocument(): DocumentReference {
        return database.collection(playerDataCollection)
            .document(FirebaseAuthentication.firebaseId)
    }

    fun saveToFirebase(
        playerData: HashMap<String, Any?>,
        isOnline: Boolean,
        callback: (Boolean) -> Unit
    ) {
        awaitForSignIn {
            if (it) {
                val task = getDocument()
                    .set(playerData, SetOptions.merge())
                if (isOnline) {
                    task.addOnCompleteListener { result ->
                        callback(result.isSuccessful)
                    }
                } else {
                    // When offline, the callback reports true at once, without waiting on the
                    // write task.
                    callback(true)
                }
            } else
                callback(false)
        }
    }

    fun loadFirebaseData(isOnline: Boolean, callback: (JSONObject) -> Unit) {
        awaitForSignIn {
            if (it) {
                // Online reads ask the server only, and offline reads ask the local cache only.
                val source = if (isOnline) Source.SERVER else Source.CACHE
                getDocument()
                    .get(source)
                    .addOnCompleteListener { result ->
                        if (result.isSuccessful && result.result?.data != null) {
                            callback(JSONObject(result.result!!.data as Map<*, *>))
                        } else {
                            callback(JSONObject())
                        }

                    }
            } else
                callback(JSONObject())
        }

    }

    /**
     * If no sign-in is pending, the current FirebaseAuthentication.signedIn flag decides at once.
     * Otherwise the callback waits for the pending result and reports whether it succeeded.
     */
    private fun awaitForSignIn(callback: (Boolean) -> Unit) {
        val auth = FirebaseAuth.getInstance()
        val task = auth.pendingAuthResult
        if (task == null) {
            callback(FirebaseAuthentication.signedIn)
            return
        }
        task.addOnCompleteListener { result ->
            callback(result.isSuccessful)
        }
    }
}
