/*
 * Reads extras from a launching intent, saves an open-tracking event, and records the entry_point
 * and deep_link values in a process-wide map that other code reads through getIntentExtras.
 */
package com.dordalix.wrapper.utils

import android.content.Context
import android.content.Intent
import android.util.Log
import com.dordalix.wrapper.bridge.types.TrackingData
import com.dordalix.wrapper.data.TrackingDataHelper
import org.json.JSONObject

object IntentHelper {

    private val DEBUG_TAG = IntentHelper::class.java.simpleName
    /**
     * Entries are never removed here, so a value from an earlier intent stays until a later intent
     * overwrites that key.
     */
    private val intentExtras = HashMap<String, Any>()

    fun getIntentExtras() = intentExtras

    fun checkForExtras(cxt: Context, intent: Intent) {
        if (intent.extras == null) return
        // A missing entry_point skips tracking only; the deep link is still checked afterwards.
        checkForEntryTrackingTag(cxt, intent)
        checkForDeepLinkTag(intent)
    }

    private fun checkForEntryTrackingTag(cxt: Context, intent: Intent) {
        val entryPoint: String? = intent.getStringExtra("entry_point")
        if (entryPoint == null) {
            Log.d(DEBUG_TAG, "Please provide an entryPoint for tracking and deep linking.")
            return
        }
        val entryTag: String? = intent.getStringExtra("notification_msg")
        val openEvent: String? = intent.getStringExtra("openEvent")
        val eventData = JSONObject(
            mapOf(
                "notification_msg" to entryTag
            )
        )
        // The event name and the message may both be null when those extras are absent.
        TrackingDataHelper.saveTrackingDataToFile(
            cxt,
            TrackingData(event = openEvent, parameters = eventData)
        )
        intentExtras["entry_point"] = entryPoint
    }

    private fun checkForDeepLinkTag(intent: Intent) {
        val deepLink: Any = intent.getStringExtra("deep_link") ?: return
        intentExtras["deep_link"] = deepLink
    }

}
