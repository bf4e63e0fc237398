/*
 * Reports a purchase to Adjust as an event under the given token, with the revenue in its currency
 * and the order id.
 */
package com.dordalix.wrapper.tracking

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

object AdjustHelper {

    fun logPurchase(token: String, orderId: String, value: Double, currencyCode: String) {
        val event = AdjustEvent(token)
        event.setRevenue(value, currencyCode)
        event.setOrderId(orderId)
        Adjust.trackEvent(event)
    }
}
