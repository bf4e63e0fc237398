/*
 * Exposes billing to page script. Each call forwards its argument to one BillingManager built from
 * the activity and passes that manager's callback result to the completion handler.
 */
package com.dordalix.wrapper.bridge

import android.app.Activity
import android.webkit.JavascriptInterface
import com.android.billingclient.api.Purchase
import com.dordalix.libs.dsbridge.CompletionHandler
import com.dordalix.wrapper.billing.BillingManager
import org.json.JSONArray
import org.json.JSONObject

class PurchasesBridge(activity: Activity) {
    private val billingManager = BillingManager(activity)

    /**
     * The message is ignored, and the handler gets whatever boolean BillingManager reports.
     */
    @JavascriptInterface
    fun initializePayments(msg: Any, handler: CompletionHandler<Boolean>) {
        billingManager.initialize { it -> handler.complete(it) }
    }

    @JavascriptInterface
    fun getCatalog(msg: Any, handler: CompletionHandler<JSONArray>) {
        val names = msg as JSONArray
        billingManager.getCatalog(names) {
            handler.complete(it)
        }
    }

    @JavascriptInterface
    fun getPurchases(msg: Any, handler: CompletionHandler<JSONArray>) {
        billingManager.getPurchases { it -> handler.complete(it) }
    }

    /**
     * The message must be a purchase JSON object. It is rebuilt into a Purchase from its string
     * form with an empty signature.
     */
    @JavascriptInterface
    fun consumePurchase(msg: Any, handler: CompletionHandler<String>) {
        val purchaseData = msg as JSONObject
        billingManager.consumePurchase(Purchase(purchaseData.toString(), "")) {
            handler.complete(it)
        }
    }

    @JavascriptInterface
    fun purchase(msg: Any, handler: CompletionHandler<JSONObject>) {
        // A non-string message becomes null instead of throwing, and that null is passed on to
        // BillingManager.
        val purchaseId = msg as? String
        billingManager.purchase(purchaseId) {
            handler.complete(it)
        }
    }
}
