/*
 * Sends events and purchases to Firebase Analytics. initLogger must run before either log call,
 * because analytics is lateinit.
 */
package com.dordalix.wrapper.tracking

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal
import java.util.Currency

object FirebaseTrackingHelper {
    private lateinit var analytics: FirebaseAnalytics

    fun initLogger(activity: Activity) {
        analytics = FirebaseAnalytics.getInstance(activity)
    }

    fun logEvent(event: String, value: Double?, parameters: Bundle) {
        // Copies the caller's bundle so that adding the value leaves it unchanged; Tracking also
        // hands the same bundle to Facebook.
        val bundle = Bundle(parameters)
        // No value key is added when value is null.
        value?.let { bundle.putDouble("value", it) }
        analytics.logEvent(event, bundle)
    }

    fun logPurchase(sku: String, orderId: String, price: BigDecimal, currency: Currency) {
        val bundle = Bundle()
        bundle.putString("item_id", sku)
        bundle.putString("transaction_id", orderId)
        bundle.putDouble("value", price.toDouble())
        bundle.putString("currency", currency.currencyCode)
        analytics.logEvent("purchase", bundle)
    }
}
