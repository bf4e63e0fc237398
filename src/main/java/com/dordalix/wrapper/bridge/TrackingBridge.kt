/*
 * Forwards analytics and error reports from page script to the tracking helpers and Firebase
 * Crashlytics. The constructor starts the FacebookHelper and FirebaseTrackingHelper loggers before
 * any call arrives. A per-instance trackingEnabled flag, set by setTrackingEnabled, silences
 * logEvent and logPurchase but not logError. Persisted tracking data is read or cleared through
 * TrackingDataHelper.
 */
package com.dordalix.wrapper.bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dordalix.wrapper.bridge.types.TrackingData
import com.dordalix.wrapper.bridge.types.TrackingDataKeys
import com.dordalix.wrapper.data.TrackingDataHelper
import com.dordalix.wrapper.tracking.AdjustHelper
import com.dordalix.wrapper.tracking.FacebookHelper
import com.dordalix.wrapper.tracking.FirebaseTrackingHelper
import com.dordalix.wrapper.tracking.Tracking
import org.json.JSONObject
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class TrackingBridge(activity: Activity) {
    private val tag = "TrackingBridge"
    private var activity: Activity = activity
    private val DEBUG_TAG = TrackingBridge::class.java.simpleName
    /**
     * Starts true, so events are logged until script passes false.
     */
    private var trackingEnabled: Boolean = true

    init {
        FacebookHelper.initLogger(activity)
        FirebaseTrackingHelper.initLogger(activity)
    }

    @JavascriptInterface
    fun logEvent(msg: Any) {
        if(!trackingEnabled)
            return

        // Each field is read with opt and a safe cast, so a missing or mistyped key becomes null
        // instead of throwing. Any numeric value, such as 3 or 2.5, is widened to a Double.
        val data = msg as JSONObject
        Tracking.logEvent(
            TrackingData(
                data.opt(TrackingDataKeys.EVENT.key) as? String,
                data.opt(TrackingDataKeys.TOKEN.key) as? String,
                (data.opt(TrackingDataKeys.VALUE.key) as? Number)?.toDouble(),
                data.opt(TrackingDataKeys.PARAMETERS.key) as? JSONObject
            )
        )
    }

    @JavascriptInterface
    fun logPurchase(msg: Any) {
        if(!trackingEnabled)
            return

        val data = msg as JSONObject
        val priceString = data.get("price") as String
        val currencyCode = data.get("currency") as String
        val sku = data.get("sku") as String
        val token = data.get("token") as String
        val orderId = data.get("orderId") as String

        // Currency.getInstance throws for an unknown code before any helper is called, so nothing
        // is logged in that case.
        val currency = Currency.getInstance(currencyCode)
        val format = NumberFormat.getNumberInstance(Locale.getDefault())
        // The price is parsed with the device locale. Under a locale with a comma decimal
        // separator, "4,99" gives 4.99, and a null result falls back to 0.0.
        val number = format.parse(priceString)

        val value = number?.toDouble() ?:0.0
        val price = BigDecimal.valueOf(value)
        AdjustHelper.logPurchase(token, orderId, value, currencyCode)
        FacebookHelper.logPurchase(sku, orderId, price, currency)
        FirebaseTrackingHelper.logPurchase(sku, orderId, price, currency)
    }

    @JavascriptInterface
    fun setTrackingEnabled(msg: Any) {
        trackingEnabled = msg as Boolean
    }

    @JavascriptInterface
    fun getPersistedTrackingData(msg: Any) : JSONObject {
        return TrackingDataHelper.getPersistedTrackingDataFromFile(activity)
    }

    @JavascriptInterface
    fun clearPersistedTrackingData(msg: Any) {
        TrackingDataHelper.clearProcessedTrackingData(activity)
    }

    @JavascriptInterface
    fun logError(msg: Any) {
        // Every key is required. The keys message, url and error must be strings, and line and
        // column must be Ints. Otherwise get or the cast throws, and any later keys are not set.
        val data = msg as JSONObject
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("message", data.get("message") as String)
        crashlytics.setCustomKey("url", data.get("url") as String)
        crashlytics.setCustomKey("line", (data.get("line") as Int).toString())
        crashlytics.setCustomKey("column", (data.get("column") as Int).toString())
        crashlytics.log(data.get("error") as String)
    }
}
