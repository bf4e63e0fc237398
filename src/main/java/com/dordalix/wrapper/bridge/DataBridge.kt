/*
 * Lets JavaScript read, store and persist player data, delegating storage to PlayerDataHelper and
 * remote access to FirebaseData. For loadData and flushData the message is a DataEndpoint constant
 * name parsed with valueOf, so an unknown name throws IllegalArgumentException. Both report back
 * through a CompletionHandler.
 */
package com.dordalix.wrapper.bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import com.dordalix.libs.dsbridge.CompletionHandler
import com.dordalix.wrapper.bridge.types.DataEndpoint
import com.dordalix.wrapper.data.PlayerDataHelper
import com.dordalix.wrapper.services.firebase.FirebaseData
import com.dordalix.wrapper.utils.connectedToNetwork
import org.json.JSONArray
import org.json.JSONObject

class DataBridge(
        private var activity: Activity) {

    /**
     * Load player data locally and/or remotely
     */
    @JavascriptInterface
    fun loadData(msg: Any, handler: CompletionHandler<JSONArray>) {
        val data = JSONArray()
        val source = DataEndpoint.valueOf(msg as String)

        // Load data locally
        if (source != DataEndpoint.Remote) {
            // Every endpoint except Remote includes local data, which therefore sits at index 0
            // when both sources are loaded.
            data.put(PlayerDataHelper.getDataLocal(activity))
        }

        // Load data remotely
        if (source >= DataEndpoint.Remote) {
            // Enum order matters: endpoints declared at or after Remote also fetch remotely. The
            // handler then fires only once the Firebase callback has appended its result, and
            // connectivity is passed on rather than checked here.
            val isConnected = connectedToNetwork(activity)
            FirebaseData.loadFirebaseData(isConnected) {
                data.put(it)
                handler.complete(data)
            }
        } else {
            // Local-only requests complete synchronously with the single local entry.
            handler.complete(data)
        }
    }

    /**
     * Stores player data
     */
    @JavascriptInterface
    fun saveData(msg: Any) {
        PlayerDataHelper.saveData(msg as JSONObject)
    }

    /**
     * Saves data locally and/or remotely
     */
    @JavascriptInterface
    fun flushData(msg: Any, handler: CompletionHandler<Boolean>) {
        val target = DataEndpoint.valueOf(msg as String)
        val canAccess = connectedToNetwork(activity)

        PlayerDataHelper.flushData(activity, target, canAccess) {
            handler.complete(it)
        }
    }
}
