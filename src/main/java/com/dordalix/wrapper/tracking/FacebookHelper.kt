/*
 * Sends events and purchases to the Facebook app events logger. initLogger must run first: logger
 * is lateinit, and any log call made before it throws.
 */
package com.dordalix.wrapper.tracking

import android.app.Activity
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

object FacebookHelper {
    private lateinit var logger: AppEventsLogger

    fun initLogger(activity: Activity) {
        logger = AppEventsLogger.newLogger(activity)
    }

    fun logEvent(event: String, value: Double?, parameters: Bundle) {
        // A missing value is sent as 0.0.
        logger.logEvent(event, value ?: 0.0, parameters)
    }

    fun logPurchase(sku: String, orderId: String, price: BigDecimal, currency: Currency) {
        val parameters = Bundle()
        parameters.putString("content_id", sku)
        parameters.putString("order_id", orderId)
        logger.logPurchase(price, currency, parameters)
    }
}
