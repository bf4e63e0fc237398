/*
 * Robolectric tests of the page's start and its JavaScript bridge, on a BridgeTest base that
 * supplies page and activity. The shadow lets postUrl load its URL, so lastLoadedUrl holds the
 * start page the first test checks; the second checks sync, async and error answers.
 */
package com.dordalix.wrapper

import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@Config(shadows = [StartTest.LoadingWebView::class])
class StartTest : BridgeTest() {

    /** Robolectric's WebView records loadUrl only; a file URL posted is loaded as WebView does. */
    @Implements(WebView::class)
    class LoadingWebView : ShadowWebView() {
        /**
         * postData is dropped; only the URL is seen.
         */
        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) = loadUrl(url)
    }

    @Test
    fun startLoadsThePageWithTheSevenBridgesUnderTheSplashInFullScreen() {
        val url = shadowOf(page.webView).lastLoadedUrl
        assertEquals("file:///android_asset/game/index.html", url)
        // Without the asset prefix the URL is game/index.html, which is read from the assets to
        // find _dsbridge.
        assertTrue(activity.assets.open(url.removePrefix("file:///android_asset/")).reader().readText().contains("_dsbridge"))
        for (namespace in listOf("Main", "Tracking", "Data", "Services", "Purchases", "Ads", "Notifications")) {
            // An unknown method answers No method <namespace>.none, which shows that each of the
            // seven namespaces is registered.
            assertEquals("No method $namespace.none", page.call("$namespace.none").getString("data"))
        }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.gameSplashScreen).visibility)
        val flags = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Masking with the three flags ignores any other bits set on the decor view.
        assertEquals(flags, activity.window.decorView.systemUiVisibility and flags)
    }

    /** The async call is the review prompt's (job 7). */
    @Test
    fun bridgeAnswersSyncAndAsyncCallsAndReportsErrors() {
        assertEquals("{\"code\":0,\"data\":false}", page.send("Services.isSignedIn", null))
        assertEquals(true, page.callAsync("Main.showReviewOverlay"))
        assertEquals("No namespace for Nowhere.isSignedIn", page.call("Nowhere.isSignedIn").getString("data"))
        // A string where an object is wanted throws a cast error, which is answered as code -1
        // with the exception message as data.
        val thrown = page.call("Data.saveData", "not an object")
        assertEquals(-1, thrown.getInt("code"))
        assertTrue(thrown.getString("data").contains("cannot be cast"))
        assertEquals(0, page.call("Services.isSignedIn").getInt("code"))
    }
}
