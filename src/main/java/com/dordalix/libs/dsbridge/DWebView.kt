package com.dordalix.libs.dsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * A WebView whose page calls the objects given to [addJavascriptObject] through one JavaScript
 * interface, `_dsbridge.call("Namespace.method", '{"data": value, "_dscbstub": "callbackName"}')`.
 */
class DWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    private val javascriptObjects = HashMap<String, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        settings.javaScriptEnabled = true
        addJavascriptInterface(Bridge(), "_dsbridge")
    }

    fun addJavascriptObject(obj: Any, namespace: String) {
        javascriptObjects[namespace] = obj
    }

    private inner class Bridge {
        /**
         * Returns `{"code": 0, "data": result}`, or `{"code": -1, "data": message}` when the
         * namespace or method is not there or the method throws.
         */
        @JavascriptInterface
        fun call(method: String, args: String): String {
            return try {
                val target = javascriptObjects[method.substringBeforeLast('.')]
                    ?: throw NoSuchMethodException("No namespace for $method")
                val json = JSONObject(args)
                val data = json.opt("data") ?: JSONObject.NULL
                val callback = json.optString("_dscbstub")
                val async = if (callback.isEmpty()) null else find(target, method, 2)
                val result = if (async != null) async.invoke(target, data, handlerFor(callback))
                else (find(target, method, 1) ?: throw NoSuchMethodException("No method $method"))
                    .invoke(target, data)
                response(0, result)
            } catch (e: Exception) {
                val cause = (e as? InvocationTargetException)?.targetException ?: e
                Log.e(TAG, "Call of $method failed", cause)
                response(-1, cause.message ?: cause.toString())
            }
        }
    }

    /**
     * A sync method takes (msg); an async one takes (msg, CompletionHandler). A call with a
     * callback name goes to the async form, or to the sync one where there is no async form.
     */
    private fun find(target: Any, method: String, parameterCount: Int): Method? =
        target.javaClass.methods.firstOrNull {
            it.name == method.substringAfterLast('.') && it.parameterTypes.size == parameterCount &&
                it.isAnnotationPresent(JavascriptInterface::class.java)
        }

    private fun response(code: Int, data: Any?): String =
        JSONObject().put("code", code).put("data", data ?: JSONObject.NULL).toString()

    /**
     * The page's callback runs once; later completions are dropped.
     */
    private fun handlerFor(callback: String) = object : CompletionHandler<Any?> {
        private var pending: String? = callback

        override fun complete(value: Any?) {
            val name = pending ?: return
            pending = null
            val json = when (val wrapped = JSONObject.wrap(value)) {
                is String -> JSONObject.quote(wrapped)
                else -> wrapped.toString()
            }
            mainHandler.post { evaluateJavascript("$name($json)", null) }
        }
    }

    companion object {
        private const val TAG = "DWebView"
    }
}
