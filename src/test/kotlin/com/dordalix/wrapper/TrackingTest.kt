/*
 * Robolectric tests that Tracking calls over the bridge reach Adjust, AppEventsLogger and
 * FirebaseAnalytics, whose classes here write to the Android log under their own tags. Each test
 * calls through page, then reads those lines back through ShadowLog. It checks the values printed,
 * the switch that silences all three, push-launch data kept until cleared, and error reports.
 */
package com.dordalix.wrapper

import android.content.Intent
import com.dordalix.wrapper.activity.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class TrackingTest : BridgeTest() {

    /**
     * Joins every message under the tag with newlines, so contains matches any one of them, and an
     * untouched tag gives an empty string.
     */
    private fun sent(tag: String) = ShadowLog.getLogsForTag(tag).joinToString("\n") { it.msg }

    @Test
    fun eventsReachAdjustFacebookAndFirebaseUntilTrackingIsOff() {
        val event = JSONObject().put("event", "level_up").put("token", "abc123").put("value", 5)
            .put("parameters", JSONObject().put("level", 7))
        page.call("Tracking.logEvent", event)
        assertTrue(sent("Adjust").contains("event token=abc123"))
        // The int value 5 arrives as the double 5.0, and parameters arrive as a Bundle.
        assertTrue(sent("AppEventsLogger").contains("event level_up value=5.0 Bundle[{level=7}]"))
        val firebase = sent("FirebaseAnalytics")
        assertTrue(firebase.contains("event level_up") && firebase.contains("level=7") && firebase.contains("value=5.0"))
        // An event with only a name still reaches Firebase, with an empty Bundle.
        page.call("Tracking.logEvent", JSONObject().put("event", "tutorial_done"))
        assertTrue(sent("FirebaseAnalytics").contains("event tutorial_done Bundle[{}]"))

        // Clearing first lets the check below see only calls made after tracking is off.
        ShadowLog.clear()
        page.call("Tracking.setTrackingEnabled", false)
        page.call("Tracking.logEvent", event)
        assertEquals("", sent("Adjust") + sent("AppEventsLogger") + sent("FirebaseAnalytics"))
    }

    @Test
    fun purchasesReachAllThreeWithPriceCurrencySkuAndOrder() {
        page.call("Tracking.logPurchase", JSONObject().put("price", "1.5").put("currency", "EUR")
            .put("sku", "coins_small").put("token", "tok9").put("orderId", "GPA.1"))
        assertTrue(sent("Adjust").contains("token=tok9 revenue=1.5 EUR orderId=GPA.1"))
        val facebook = sent("AppEventsLogger")
        assertTrue(facebook.contains("purchase 1.5 EUR") && facebook.contains("content_id=coins_small") && facebook.contains("order_id=GPA.1"))
        val firebase = sent("FirebaseAnalytics")
        assertTrue(firebase.contains("event purchase") && firebase.contains("item_id=coins_small") &&
            firebase.contains("transaction_id=GPA.1") && firebase.contains("value=1.5") && firebase.contains("currency=EUR"))
    }

    @Test
    fun persistedTrackingDataKeepsEveryEntryUntilCleared() {
        repeat(2) {
            val intent = Intent(activity, MainActivity::class.java)
                .putExtra("entry_point", "push").putExtra("notification_msg", "Come back").putExtra("openEvent", "push_open")
            // Both launches carry the same push extras, yet two entries must be kept, so a repeat
            // is not merged into one.
            Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        }
        assertEquals(2, page.call("Tracking.getPersistedTrackingData").getJSONObject("data").length())
        page.call("Tracking.clearPersistedTrackingData")
        assertEquals("{}", page.call("Tracking.getPersistedTrackingData").getJSONObject("data").toString())
    }

    @Test
    fun errorsAreReportedWithMessageUrlLineAndColumn() {
        page.call("Tracking.logError", JSONObject().put("message", "boom").put("url", "game.js")
            .put("line", 12).put("column", 5).put("error", "TypeError: boom"))
        // The custom keys print sorted because FirebaseCrashlytics holds them in a TreeMap.
        assertEquals("TypeError: boom {column=5, line=12, message=boom, url=game.js}", sent("FirebaseCrashlytics"))
    }
}
