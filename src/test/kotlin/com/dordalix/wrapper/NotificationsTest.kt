/*
 * Tests push subscription and local notifications through the Notifications bridge. The first test
 * counts subscribe log lines under the DEBUG_FCM tag and reads the stored flag, to show that the
 * automatic subscription happens once across two starts. It then reads the toast shown for each
 * request. The second test schedules a notification, fires its alarm, and checks the posted
 * notification, the saved receive event, and the intent a tap would send. schedule builds a full
 * notification with tag 7, an hour ahead, unless given another.
 */
package com.dordalix.wrapper

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import com.dordalix.wrapper.activity.MainActivity
import com.dordalix.wrapper.utils.preferences.Preference
import com.dordalix.wrapper.utils.preferences.PreferenceHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class NotificationsTest : BridgeTest() {

    private val alarms get() = shadowOf(activity.getSystemService(AlarmManager::class.java))
    /**
     * Fixed an hour ahead so the alarm's trigger time can be compared exactly.
     */
    private val displayTime = System.currentTimeMillis() + 3_600_000L

    private fun schedule(notification: JSONObject = JSONObject().put("title", "Daily bonus").put("body", "Your bonus waits")
        .put("displayTime", displayTime).put("tag", 7).put("receiveEvent", "bonus_received")
        .put("openEvent", "bonus_opened").put("deepLink", "bonus")) = page.call("Notifications.scheduleLocalNotification", notification)

    private fun subscriptions() = ShadowLog.getLogsForTag("DEBUG_FCM").count { it.msg == "Subscribe true" }

    @Test
    fun pushSubscriptionOnFirstStartAndOnRequest() {
        page.idle()
        assertEquals(1, subscriptions())
        assertTrue(PreferenceHelper.loadBoolean(activity, Preference.AutoSubscribedToPushNotifications))
        // A second activity start on the same device must not subscribe again, because the stored
        // flag is already set.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        page.idle()
        assertEquals(1, subscriptions())

        assertEquals(true, page.call("Notifications.subscribeToNotifications", true).get("data"))
        page.idle()
        assertEquals("Notifications turned on", ShadowToast.getTextOfLatestToast())

        schedule()
        assertEquals(true, page.call("Notifications.subscribeToNotifications", false).get("data"))
        page.idle()
        assertEquals("Notifications turned off", ShadowToast.getTextOfLatestToast())
        // Turning notifications off also removes the alarm of the notification scheduled just
        // before.
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // Without a validated network, subscribing answers false and shows a toast instead.
        page.online(false)
        assertEquals(false, page.call("Notifications.subscribeToNotifications", true).get("data"))
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun localNotificationIsScheduledPostedAndOpensTheGame() {
        // A notification without a body schedules no alarm.
        schedule(JSONObject().put("title", "No body").put("displayTime", displayTime).put("tag", 8))
        assertNull(alarms.peekNextScheduledAlarm())
        schedule()
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(displayTime, alarm.triggerAtMs)

        alarms.fireAlarm(alarm)
        page.idle()
        // The notification is posted under the id given as its tag.
        val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(7)
        assertEquals("Daily bonus", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your bonus waits", notification.extras.getString(Notification.EXTRA_TEXT))
        val saved = page.call("Tracking.getPersistedTrackingData").getJSONObject("data")
        val received = saved.getJSONObject(saved.keys().next())
        assertEquals("bonus_received", received.getString("event"))
        assertEquals("Your bonus waits", received.getJSONObject("parameters").getString("notification_msg"))

        // The tap intent reopens MainActivity with the extras that MainBridgeTest reads as a
        // notification entry.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(listOf("local_notification", "bonus_opened", "bonus", "Your bonus waits"),
            listOf("entry_point", "openEvent", "deep_link", "notification_msg").map { tap.getStringExtra(it) })
    }
}
