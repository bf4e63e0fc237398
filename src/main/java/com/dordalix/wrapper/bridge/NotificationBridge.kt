/*
 * Lets page script manage push subscriptions and local notifications. A boolean flag subscribes or
 * unsubscribes the notification channel, and a JSON object is checked for required keys before
 * NotificationBroadcaster schedules it.
 */
package com.dordalix.wrapper.bridge

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import com.dordalix.wrapper.services.firebase.FirebaseCloudMessaging
import com.dordalix.wrapper.services.notifications.NotificationBroadcaster
import org.json.JSONObject

class NotificationBridge(activity: Activity) {
    private var activity: Activity = activity
    private val DEBUG_TAG = NotificationBridge::class.java.simpleName

    /**
     * A true flag subscribes. False first cancels notifications through NotificationBroadcaster,
     * then unsubscribes and returns that call's result. Any argument that is not a Boolean throws
     * ClassCastException.
     */
    @JavascriptInterface
    fun subscribeToNotifications(msg: Any): Boolean
    {
        if (msg as Boolean) {
            return FirebaseCloudMessaging.subscribeToNotificationChannel(activity, true)
        } else {
            NotificationBroadcaster.cancelNotifications(activity)
            return FirebaseCloudMessaging.unsubscribeToNotificationChannel(activity, true)
        }
    }

    @JavascriptInterface
    fun scheduleLocalNotification(obj: Any) {
        Log.d(DEBUG_TAG, obj.toString())
        val jsonObject = obj as JSONObject
        // All six keys must be present, and deepLink alone is optional; it becomes an empty string
        // when absent. A missing key only logs, but a value of the wrong type throws on its cast.
        if (
            jsonObject.has("title") &&
            jsonObject.has("body") &&
            jsonObject.has("displayTime") &&
            jsonObject.has("tag") &&
            jsonObject.has("receiveEvent") &&
            jsonObject.has("openEvent")) {
            val deepLink = if (jsonObject.has("deepLink")) jsonObject["deepLink"] as String else ""
            NotificationBroadcaster.setNotification(
                activity,
                jsonObject["title"] as String,
                jsonObject["body"] as String,
                jsonObject["displayTime"] as Long,
                jsonObject["tag"] as Int,
                jsonObject["receiveEvent"] as String,
                jsonObject["openEvent"] as String,
                deepLink)
        } else {
            Log.d(DEBUG_TAG, "scheduleLocalNotification(): One or more arguments are incorrect.")
        }
    }
}
