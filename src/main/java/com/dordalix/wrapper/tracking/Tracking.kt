package com.dordalix.wrapper.tracking

import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dordalix.wrapper.bridge.types.TrackingData

object Tracking {

    /**
     * An event with a token goes to Adjust; one with a name goes to Facebook and Firebase
     * Analytics, with its value and parameters.
     */
    fun logEvent(data: TrackingData) {
        data.token?.let { Adjust.trackEvent(AdjustEvent(it)) }
        val event = data.event ?: return
        val parameters = Bundle()
        data.parameters?.let { json ->
            json.keys().forEach { parameters.putString(it, json[it].toString()) }
        }
        FacebookHelper.logEvent(event, data.value, parameters)
        FirebaseTrackingHelper.logEvent(event, data.value, parameters)
    }
}
