/*
 * Configures the activity's DWebView: it enables remote debugging on debuggable builds, registers
 * seven bridge objects under JavaScript namespaces, forwards console output to Logcat and loads
 * the bundled game page. It must run after the activity's layout containing R.id.webview has been
 * set. The page is loaded only on a fresh start, when savedInstanceState is null.
 */
package com.dordalix.wrapper.utils

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.protobuf.Internal
import com.dordalix.libs.dsbridge.DWebView
import com.dordalix.wrapper.R
import com.dordalix.wrapper.bridge.AdBridge
import com.dordalix.wrapper.bridge.DataBridge
import com.dordalix.wrapper.bridge.MainBridge
import com.dordalix.wrapper.bridge.NotificationBridge
import com.dordalix.wrapper.bridge.PurchasesBridge
import com.dordalix.wrapper.bridge.ServicesBridge
import com.dordalix.wrapper.bridge.TrackingBridge

fun setupWebView(activity: Activity, savedInstanceState: Bundle?): DWebView {

    val webView: DWebView = activity.findViewById(R.id.webview)

    // The flag test is true only when the app is built debuggable, so only such builds expose
    // WebView debugging.
    WebView.setWebContentsDebuggingEnabled(
        (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    )

    // Add Bridges
    val mainBridge = MainBridge(activity)
    val trackingBridge = TrackingBridge(activity)
    val dataBridge = DataBridge(activity)
    val servicesBridge = ServicesBridge()
    val purchasesBridge = PurchasesBridge(activity)
    val adsBridge = AdBridge(activity)
    val notificationBridge = NotificationBridge(activity)
    // The second argument is the namespace that page scripts use to reach each bridge through
    // DWebView.
    webView.addJavascriptObject(mainBridge, "Main")
    webView.addJavascriptObject(trackingBridge, "Tracking")
    webView.addJavascriptObject(dataBridge, "Data")
    webView.addJavascriptObject(servicesBridge, "Services")
    webView.addJavascriptObject(purchasesBridge, "Purchases")
    webView.addJavascriptObject(adsBridge, "Ads")
    webView.addJavascriptObject(notificationBridge, "Notifications")

    val baseUrl = "file:///android_asset/game/index.html"

    webView.settings.allowFileAccessFromFileURLs = true
    webView.settings.allowUniversalAccessFromFileURLs = true
    webView.settings.loadWithOverviewMode = true
    webView.settings.useWideViewPort = true
    webView.webChromeClient = object : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            var msg: String = ""
            // A null ConsoleMessage or a null message text logs an empty string.
            if (consoleMessage?.message() != null) {
                msg = consoleMessage.message()
            }
            Log.d("WebViewConsole", msg)

            return super.onConsoleMessage(consoleMessage)
        }
    }

    // Only a fresh start requests the page, sending doNotRefresh=true as post data; after
    // recreation this call is skipped.
    if (savedInstanceState == null) {
        webView.postUrl(baseUrl, Internal.toByteArray("doNotRefresh=true"))
    }
    webView.requestFocus()

    return webView
}
