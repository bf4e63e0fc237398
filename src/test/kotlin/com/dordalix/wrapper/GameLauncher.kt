package com.dordalix.wrapper

import android.app.Activity
import com.dordalix.wrapper.activity.MainActivity
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * The start command (kept out of the test run): starts MainActivity in Robolectric as Android would,
 * on an online device, and stands in for the game page. Each line of the calls file (-Dcalls=FILE)
 * is `Namespace.method` and its JSON argument; it goes through `_dsbridge` and what comes back and
 * each callback the page receives are printed, with the app's log.
 */
@RunWith(RobolectricTestRunner::class)
class GameLauncher {

    @Test
    fun launch() {
        ShadowLog.stream = System.out
        Page.online(RuntimeEnvironment.getApplication(), true)
        val page = Page(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        File(System.getProperty("calls")).readLines().filter { it.isNotBlank() }.forEachIndexed { index, line ->
            val callback = "callback${index + 1}"
            println("page> $line")
            val data = JSONTokener(line.substringAfter(' ', "null")).nextValue()
            println("page< " + page.send(line.substringBefore(' '), data, callback))
            page.answerScreen(Activity.RESULT_OK)
            page.idle(2)?.takeIf { it.startsWith("$callback(") }?.let { println("page callback: $it") }
        }
    }
}
