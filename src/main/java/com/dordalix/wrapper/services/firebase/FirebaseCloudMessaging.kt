/*
 * Manages a push-notification topic subscription that is named after the device language. init
 * must run first: it keeps the context, builds the topic name, creates the notification channel on
 * Android 8 and above, and triggers a one-time automatic subscription. The subscribe and
 * unsubscribe methods share that topic and check connectivity before calling Firebase Messaging.
 * The outcome of each request is only surfaced later, through toasts and logs.
 */
package com.dordalix.wrapper.services.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.dordalix.wrapper.R
import com.dordalix.wrapper.utils.connectedToNetwork
import com.dordalix.wrapper.utils.preferences.Preference
import com.dordalix.wrapper.utils.preferences.PreferenceHelper
import com.dordalix.wrapper.utils.toastNoInternetConnection
import java.util.Locale

object FirebaseCloudMessaging {

    private var context: Context? = null
    private lateinit var languageSubscriptionTopic: String
    private var TAG = "DEBUG_FCM"

    fun init(context: Context) {
        this.context = context
        // Takes the capitalized three-letter ISO language code, strips any non-letters and appends
        // the channel id. For an English locale, "eng" becomes "Eng", which gives "Eng_" followed
        // by the channel id string.
        languageSubscriptionTopic =
                "[^A-Za-z]".toRegex().replace(Locale.getDefault().isO3Language.capitalize(), "") + "_" +
                context.getString(R.string.general_channel_id)


        // Android 8 and Above.
        val id = context.getString(R.string.general_channel_id)
        // The channel uses the general channel id and shows the language topic as its visible
        // name. cancelAll then removes every notification this app is currently displaying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager = context.getSystemService(NotificationManager::class.java)

            //create channel
            mNotificationManager?.createNotificationChannel(
                    NotificationChannel(id, languageSubscriptionTopic, NotificationManager.IMPORTANCE_DEFAULT)
            )

            // cancel all pending notifications.
            mNotificationManager!!.cancelAll()
        }

        // Android 7.0 and below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            // Below API 25 the topic falls back to the plain channel id, so those devices share
            // one topic whatever their language.
            languageSubscriptionTopic = context.getString(R.string.general_channel_id)
        }

        // subscribe to FCM messages on the first game launch.
        silentlySubscribeToNotificationsByDefault(context)
    }

    /**
     * subscribe the user to a language related topic.
     *
     * @param cxt this classes context
     */
    fun subscribeToNotificationChannel(cxt: Context, showToast: Boolean): Boolean {
        if (!connectedToNetwork(cxt)) {
            if (showToast) toastNoInternetConnection(cxt)
            return false
        }
        FirebaseMessaging.getInstance().subscribeToTopic(languageSubscriptionTopic)
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // Failure toasts ignore showToast, so even the silent first-launch
                        // subscription can show one.
                        Toast.makeText(cxt, cxt.getString(R.string.failSubscribe), Toast.LENGTH_SHORT).show()
                        return@addOnCompleteListener
                    }
                    if (showToast)
                        Toast.makeText(cxt, cxt.getString(R.string.subscribe), Toast.LENGTH_SHORT).show()
                    Log.d(TAG, "Subscribe " + task.isSuccessful)
                }
        // True means only that the request was sent; whether the subscription succeeded is known
        // only later, in the listener.
        return true
    }

    /**
     * unsubscribe the user from a language related topic.
     *
     * @param cxt this classes context
     */
    fun unsubscribeToNotificationChannel(cxt: Context, showToast: Boolean): Boolean {
        if (!connectedToNetwork(cxt)) {
            if (showToast) toastNoInternetConnection(cxt)
            return false
        }
        // Reads the same lateinit topic as subscribe, so calling this before init throws.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(languageSubscriptionTopic)
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Toast.makeText(cxt, cxt.getString(R.string.failUnsubscribe), Toast.LENGTH_SHORT).show()
                        return@addOnCompleteListener
                    }
                    if (showToast)
                        Toast.makeText(cxt, cxt.getString(R.string.unSubscribe), Toast.LENGTH_SHORT).show()
                    Log.d(TAG, "Unsubscribe " + task.isSuccessful)
                }
        return true
    }

    /**
     * After subscribing to FCM this method can be used to display the user
     * device's specific FCM token on a pop-up.
     *
     * @param cxt this classes context
     */
    fun printDebugToken(cxt: Context) {
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        Log.w(TAG, "getInstanceId failed", task.exception)
                        return@addOnCompleteListener
                    }

                    val token = task.result?.token
                    Log.d("FIREBASE_CM_TOKEN", token)
                    Toast.makeText(cxt, "token: $token", Toast.LENGTH_SHORT).show()
                }
    }

    /**
     * Subscribes the user to FCM once, and remembers this in the
     * AutoSubscribedToPushNotifications preference.
     *
     * @param cxt this classes context
     */
    private fun silentlySubscribeToNotificationsByDefault(cxt: Context) {
        // The flag is saved before subscribing, so a failed or offline first attempt is not
        // retried on later launches.
        if (!PreferenceHelper.loadBoolean(cxt, Preference.AutoSubscribedToPushNotifications)) {
            PreferenceHelper.saveBoolean(cxt, Preference.AutoSubscribedToPushNotifications, true)
            subscribeToNotificationChannel(cxt, false)
        }
    }
}
