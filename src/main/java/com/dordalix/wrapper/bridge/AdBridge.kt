/*
 * Exposes ad loading and showing to the page's JavaScript, routing each JSON message's type and id
 * to one of two managers created once per bridge. Results return asynchronously: the
 * CompletionHandler fires when the chosen manager's callback reports success or failure.
 */
package com.dordalix.wrapper.bridge

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import com.dordalix.libs.dsbridge.CompletionHandler
import com.dordalix.wrapper.ads.InterstitialAdManager
import com.dordalix.wrapper.ads.RewardedAdManager
import com.dordalix.wrapper.utils.connectedToNetwork
import org.json.JSONObject

class AdBridge(private val activity: Activity) {
    private var rewardedManager = RewardedAdManager()
    private var interstitialManager = InterstitialAdManager(activity)

    private val tag = "AdBridge"

    /**
     * Loads ads by type.
     */
    @JavascriptInterface
    fun loadAd(msg: Any, handler: CompletionHandler<Boolean>) {
        // Without a connection the load fails at once with false and no manager is called.
        if (!connectedToNetwork(activity)) {
            handler.complete(false)
            return
        }

        // The message must be a JSONObject whose type and id are strings; any other shape throws
        // here or in the get calls below.
        val jsonMsg = msg as JSONObject

        val adType = jsonMsg.get("type") as String
        val adId = jsonMsg.get("id") as String

        // Only the exact string "rewarded" selects the rewarded manager; every other type,
        // including a typo, goes to the interstitial one.
        if (adType == "rewarded") {
            rewardedManager.loadAd(adId) { success: Boolean -> handler.complete(success) }
        } else {
            interstitialManager.loadAd(adId) { success: Boolean -> handler.complete(success) }
        }
        Log.d(tag, "loadAd")
    }

    /**
     * Shows ads by type.
     */
    @JavascriptInterface
    fun showAd(msg: Any, handler: CompletionHandler<Boolean>) {
        val jsonMsg = msg as JSONObject

        val adType = jsonMsg.get("type") as String
        val adId = jsonMsg.get("id") as String

        if (adType == "rewarded") {
            rewardedManager.showAd(adId) { success: Boolean -> handler.complete(success) }
        } else {
            interstitialManager.showAd(adId) { success: Boolean -> handler.complete(success) }
        }
        Log.d(tag, "showAd")
    }
}
