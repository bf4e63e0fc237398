/*
 * Checks the Main bridge calls under Robolectric: the locale, the device id and server time, a
 * tapped notification's extras, the intents started for the store, links, mail and feedback,
 * quitting, and the splash screen. Each call goes through Page.call and reads the data field of
 * the answer. Started intents are taken from the activity's shadow one at a time, in the order
 * they were started.
 */
package com.dordalix.wrapper

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.dordalix.wrapper.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class MainBridgeTest : BridgeTest() {

    @Test
    @Config(qualifiers = "de-rAT")
    fun deviceLocaleIsTheConfigurationsFirst() {
        // With the de-rAT qualifier, the locale's language and country come back as separate
        // fields.
        val locale = page.call("Main.getDeviceLocale").getJSONObject("data")
        assertEquals("de", locale.getString("languageCode"))
        assertEquals("AT", locale.getString("country"))
    }

    @Test
    fun deviceIdStaysAndServerTimeFallsBackToTheClock() {
        val id = page.call("Main.getDeviceId").getString("data")
        assertNotEquals("", id)
        assertEquals(id, page.call("Main.getDeviceId").getString("data"))
        val time = page.call("Main.getServerTime").getLong("data")
        // Allows up to five seconds between the returned time and the test's own clock.
        assertTrue(Math.abs(time - System.currentTimeMillis()) < 5000)
    }

    @Test
    fun tappedNotificationGivesItsEntryPointAndSavesItsOpenEvent() {
        val intent = Intent(activity, MainActivity::class.java)
            .putExtra("entry_point", "local_notification").putExtra("deep_link", "shop")
            .putExtra("notification_msg", "Come back").putExtra("openEvent", "reminder_open")
        // A new activity started with the notification's extras replaces the page built in setup,
        // because the extras are read in onCreate.
        page = Page(Robolectric.buildActivity(MainActivity::class.java, intent).setup().get())

        val entry = page.call("Main.getEntryPointData").getJSONObject("data")
        assertEquals("local_notification", entry.getString("entryPoint"))
        assertEquals("shop", entry.getJSONObject("payload").getString("deepLink"))
        val saved = page.call("Tracking.getPersistedTrackingData").getJSONObject("data")
        // Reads the first saved entry, whatever key it is stored under.
        val event = saved.getJSONObject(saved.keys().next())
        assertEquals("reminder_open", event.getString("event"))
        assertEquals("Come back", event.getJSONObject("parameters").getString("notification_msg"))
    }

    @Test
    fun marketUrlEmailAndFeedbackStartTheirIntents() {
        val shadow = shadowOf(activity)
        page.call("Main.openMarket")
        assertEquals("market://details?id=com.dordalix.solitairestory", shadow.nextStartedActivity.dataString)
        page.call("Main.openUrl", "https://example.com/help")
        val browse = shadow.nextStartedActivity
        assertEquals("https://example.com/help", browse.dataString)
        assertTrue(browse.hasCategory(Intent.CATEGORY_BROWSABLE))

        val email = org.json.JSONObject().put("email", "help@example.com").put("subject", "Hello")
        page.call("Main.sendEmail", email)
        // While no app that handles mailto is registered, sendEmail starts nothing.
        assertNull(shadow.nextStartedActivity)
        val packages = shadowOf(activity.packageManager)
        val mail = ComponentName("com.example.mail", "Compose")
        packages.addActivityIfNotPresent(mail)
        // Registers a mail app for ACTION_SENDTO with the mailto scheme; after that, the same call
        // starts its compose intent with the recipient and subject.
        packages.addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT) })
        page.call("Main.sendEmail", email)
        val sent = shadow.nextStartedActivity
        assertEquals("help@example.com", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals("Hello", sent.getStringExtra(Intent.EXTRA_SUBJECT))

        val store = ComponentName("com.android.vending", "Feedback")
        packages.addActivityIfNotPresent(store)
        // Feedback is expected to go to the component registered for ACTION_APP_ERROR, with a bug
        // report extra.
        packages.addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_APP_ERROR))
        page.call("Main.sendFeedback")
        val feedback = shadow.nextStartedActivity
        assertEquals(store, feedback.component)
        assertTrue(feedback.hasExtra(Intent.EXTRA_BUG_REPORT))
    }

    @Test
    fun quitGameFinishesTheActivity() {
        page.call("Main.quitGame")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closeSplashScreenFadesTheSplashOut() {
        page.call("Main.closeSplashScreen")
        // Two seconds on the main looper let the fade finish before the splash view is checked.
        page.idle(2)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.gameSplashScreen).visibility)
    }
}
