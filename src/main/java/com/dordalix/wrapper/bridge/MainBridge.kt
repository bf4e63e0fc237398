/*
 * Gathers device and app services for the web game. Locale, launch data, device id and a timestamp
 * are returned synchronously. Store pages, email, bug reports, links, quitting and the splash fade
 * act through the held activity. Several methods ignore their msg argument. Only showReviewOverlay
 * answers through a CompletionHandler, after two chained review tasks.
 */
package com.dordalix.wrapper.bridge

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.ApplicationErrorReport
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import androidx.core.os.ConfigurationCompat
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.instacart.library.truetime.TrueTime
import com.dordalix.libs.dsbridge.CompletionHandler
import com.dordalix.wrapper.R
import com.dordalix.wrapper.bridge.types.DeviceLocale
import com.dordalix.wrapper.bridge.types.EntryPointData
import com.dordalix.wrapper.bridge.types.entrypointPayload.NotificationPayload
import com.dordalix.wrapper.utils.IntentHelper
import com.dordalix.wrapper.utils.toJSONObject
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class MainBridge(private var activity: Activity) {

    private val DEBUG_TAG: String = MainBridge::class.java.simpleName

    /**
     * Extracts device locale as object
     *
     * @return JSONObject: { language: string; country: string; }
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun getDeviceLocale(msg: Any): JSONObject {
        // Index 0 is the highest-priority locale of the current configuration, e.g. language "en"
        // with country "US".
        val locale: Locale = ConfigurationCompat.getLocales(activity.resources.configuration)[0]
        return DeviceLocale(locale.language, locale.country).toJSONObject()
    }

    /**
     * Get push notification entry point data
     *
     * @param msg an unused parameter, just for compatibility
     * @return entry point data as JSONObject
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun getEntryPointData(msg: Any): JSONObject {
        val data = EntryPointData()

        // Extras are read only when an entry_point key is present; otherwise the default
        // EntryPointData is returned. Values of another type become null through the safe casts
        // instead of throwing.
        if (IntentHelper.getIntentExtras().containsKey("entry_point")) {
            data.entryPoint = IntentHelper.getIntentExtras()["entry_point"] as? String
            data.payload = NotificationPayload(IntentHelper.getIntentExtras()["deep_link"] as? String).toJSONObject()
        }
        return data.toJSONObject()
    }

    /**
     * Retrieve Device ID for backend
     *
     * @param msg an unused parameter, just for compatibility
     * @return the Firebase instance ID
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun getDeviceId(msg: Any): Any {
        return FirebaseInstanceId.getInstance().id
    }

    /**
     * Get server time (need for cases when storing timestamps)
     * Reliable time from TrueTime or device time if that fails
     *
     * @return timestamp in milliseconds
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun getServerTime(msg: Any): Long {
        var time: Date
        try {
            // TrueTime.now throws when it has not been initialised, and then the device clock is
            // used, so the value may drift from real time.
            time = TrueTime.now()
        } catch (e: Exception) {
            time = Calendar.getInstance().time
        }
        return time.time
    }

    /**
     * Opens android market review for this app.
     * If android market app not installed, open website link instead.
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun openMarket(msg: Any) {
        try {
            // The market scheme is handled by an installed store app. The flags open it in a
            // separate task that is kept off the back stack.
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dordalix.solitairestory"))
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            activity.startActivity(marketIntent)
        } catch (x: ActivityNotFoundException) {
            // With no app for the market scheme, the same listing opens as a web page.
            val internalIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dordalix.solitairestory"))
            activity.startActivity(internalIntent)
        }
    }

    /**
     * Opens email client with recipient email and subject prefilled
     *
     * @param msg object with {email:string; subject:string} shape
     */
    @JavascriptInterface
    fun sendEmail(msg: Any) {
        // org.json get throws on a missing key, so both keys must exist. A non-string value
        // becomes null and no email is started.
        val jsonMsg = msg as JSONObject
        val recipientEmail = jsonMsg.get("email") as? String
        val emailSubject = jsonMsg.get("subject") as? String

        if (recipientEmail != null && emailSubject != null) {
            // SENDTO with a bare mailto URI limits resolution to email clients, and
            // resolveActivity makes a device without one do nothing instead of throwing.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")

            if (intent.resolveActivity(activity.packageManager) != null) {
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientEmail))
                intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Launch "Report bug" dialog within app
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun sendFeedback(msg: Any) {
        // The report names this package, so the handler knows which app the feedback concerns.
        val intent = Intent(Intent.ACTION_APP_ERROR)
        val app_info = ApplicationErrorReport()
        app_info.packageName = activity.packageName
        app_info.processName = activity.packageName
        app_info.time = System.currentTimeMillis()
        app_info.type = ApplicationErrorReport.TYPE_NONE
        intent.putExtra(Intent.EXTRA_BUG_REPORT, app_info)
        // The intent is pinned to a handler in the com.android.vending package when one is found;
        // otherwise it stays implicit. With no handler at all, nothing is started.
        val activities = activity.packageManager.queryIntentActivities(intent, 0)
        if (activities.isNotEmpty()) {
            for (i in activities.indices) {
                val info = activities[i]
                val pckgName = info.activityInfo.packageName
                if ("com.android.vending" == pckgName) {
                    intent.setClassName(pckgName, info.activityInfo.name)
                    break
                }
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Launch url.
     *
     * @param url string format
     */
    @JavascriptInterface
    fun openUrl(url: Any) {
        val urlString = url as String
        // Requiring BROWSABLE and clearing component and selector limits the intent to handlers
        // that accept links; startActivity throws if none matches.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlString))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        activity.startActivity(intent)
        Log.d(DEBUG_TAG, "Open url: $url")
    }

    /**
     * Close native app
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun quitGame(obj: Any) {
        // Finishes the activity and removes its task from the recent-apps list.
        activity.finishAndRemoveTask()
    }

    /**
     * Will prompt user, ask for app rating
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun showReviewOverlay(msg: Any, handler: CompletionHandler<Boolean>) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()

        // A failed request reports false. After launch, the result only tells whether the flow
        // ran, not whether the user left a rating.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(activity, reviewInfo)

                flow.addOnCompleteListener { flowTask ->
                    // flow has finished
                    handler.complete(flowTask.isSuccessful)
                }
            } else {
                handler.complete(false)
            }
        }
    }

    /**
     * Closes the splash screen with fade effect
     */
    @Suppress("UNUSED_PARAMETER")
    @JavascriptInterface
    fun closeSplashScreen(obj: Any) {
        val loadingOverlay: ImageView? = activity.findViewById(R.id.gameSplashScreen)
        if (loadingOverlay != null) {
            // After a 500 ms delay the overlay fades to transparent over 500 ms and then becomes
            // GONE, so it no longer takes layout space or touches. A missing view makes the call
            // do nothing.
            loadingOverlay.animate().alpha(0F).setStartDelay(500).setDuration(500)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            loadingOverlay.visibility = View.GONE
                        }
                    })
        }
    }
}
