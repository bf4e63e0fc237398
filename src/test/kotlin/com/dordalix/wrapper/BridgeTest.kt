/*
 * Shared setup for the bridge test classes, which get a fresh activity and page for each test.
 */
package com.dordalix.wrapper

import com.dordalix.wrapper.activity.MainActivity
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts MainActivity on an online device, with the page standing by. */
@RunWith(RobolectricTestRunner::class)
abstract class BridgeTest {
    lateinit var activity: MainActivity
    lateinit var page: Page

    @Before
    fun start() {
        // The network is set before the activity starts, so onCreate already sees the device
        // online.
        Page.online(RuntimeEnvironment.getApplication(), true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        page = Page(activity)
    }
}
