package com.dordalix.wrapper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.dordalix.libs.dsbridge.DWebView
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * Stands in for the game page, which is not part of this project: it calls the bridges through the
 * `_dsbridge` interface, as the page's script does, and reads the callbacks the page is sent.
 */
class Page(val activity: Activity) {
    val webView: DWebView = activity.findViewById(R.id.webview)
    private val bridge = shadowOf(webView).getJavascriptInterface("_dsbridge")
    private val call = bridge.javaClass.getMethod("call", String::class.java, String::class.java)
        .apply { isAccessible = true }
    private var callbacks = 0

    fun online(validated: Boolean) = online(activity, validated)

    /** Sends one call, with a callback name or none, and gives the answer text. */
    fun send(method: String, data: Any?, callback: String? = null): String =
        call.invoke(bridge, method, JSONObject().put("data", data ?: JSONObject.NULL).put("_dscbstub", callback).toString()) as String

    fun answerScreen(result: Int) {
        val screen = shadowOf(activity).nextStartedActivityForResult ?: return
        shadowOf(activity).receiveResult(screen.intent, result, Intent())
    }

    /** Lets the main thread run for [seconds], then gives the script last sent to the page. */
    fun idle(seconds: Long = 1): String? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        return shadowOf(webView).lastEvaluatedJavascript
    }

    /** A sync call's answer, {"code": …, "data": …}. */
    fun call(method: String, data: Any? = null) = JSONObject(send(method, data))

    /**
     * The value an async call's callback gets, or null when it gets none. A screen started for a
     * result (the sign-in) is answered with [result], as a player who picks the account or leaves.
     */
    fun callAsync(method: String, data: Any? = null, result: Int = Activity.RESULT_OK): Any? {
        val name = "callback${++callbacks}"
        send(method, data, name)
        answerScreen(result)
        val script = idle() ?: return null
        if (!script.startsWith("$name(")) return null
        return JSONObject("{\"v\":${script.substring(name.length + 1, script.length - 1)}}").get("v")
    }

    companion object {
        /** A validated network, or none. */
        fun online(context: Context, validated: Boolean) {
            val connectivity = context.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }
    }
}
