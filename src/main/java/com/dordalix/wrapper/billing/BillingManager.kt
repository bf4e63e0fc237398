/*
 * Bridges Play Billing to JSON callbacks. initialize connects the client. getCatalog then queries
 * details for the requested ids and caches them, and purchase can only launch a flow for an id
 * found in that cache. purchase sets the single purchasesHandler, which is answered once: right
 * away with an empty object, or later by onPurchasesUpdated. consumePurchase consumes a bought
 * item and then reports the status string returned by remote validation.
 */
package com.dordalix.wrapper.billing

import android.app.Activity
import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dordalix.wrapper.services.firebase.PurchaseValidationStatus
import com.dordalix.wrapper.services.firebase.RemoteFunctions

import org.json.JSONArray
import org.json.JSONObject

class BillingManager(private var activity: Activity) : PurchasesUpdatedListener {
    private var billingClient = BillingClient.newBuilder(activity)
              .setListener(this)
            .enablePendingPurchases()
        .build()

    private var skuList = mutableListOf<String>()
    private var mSkuDetailsList = listOf<SkuDetails>()
    private var purchasesHandler: ((JSONObject) -> Unit)? = null
    private val tag = "PurchasesBridge"

    /**
     * Answers true at once when the client is already connected; otherwise the setup result
     * decides, and a later disconnect is only logged.
     */
    fun initialize(callback: (Boolean) -> Unit) {
        if (billingClient.isReady) {
            callback(true)

            return
        }

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                callback(billingResult.responseCode == BillingClient.BillingResponseCode.OK)

                Log.d(tag, "BILLING | startConnection | RESULT: " + billingResult.responseCode)
            }

            override fun onBillingServiceDisconnected() {
                Log.d(tag, "BILLING | onBillingServiceDisconnected | DISCONNECTED")
            }
        })
    }

    /**
     * Ids are appended to the field, which keeps the ids from earlier calls, so each query asks
     * for all ids gathered so far. An entry whose sku is not a String is skipped, e.g.
     * [{"sku":"a"},{"sku":5}] adds only a.
     */
    fun getCatalog(skuList: JSONArray?, callback: (JSONArray) -> Unit) {
        if (skuList == null) {
            callback(JSONArray())

            return
        }

        for (i in 0 until skuList.length()) {
            (skuList.getJSONObject(i).get("sku") as? String)?.let { this.skuList.add(it) }
        }

        loadProducts({
            callback(it)
        })
    }

    /**
     * Lists the in-app purchases known to the client, each parsed from its original JSON; any
     * exception yields an empty array.
     */
    fun getPurchases(callback: (JSONArray) -> Unit){
        try {
            val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            val purchasesList = result.purchasesList
            val json = JSONArray()

            purchasesList.forEach { purchase->
                json.put(JSONObject(purchase.originalJson))
            }

            callback(json)
        } catch (e:Exception) {
            Log.d(tag, "Error getting purchases: $e")
            callback(JSONArray())
        }
    }

    /**
     * A new call replaces an unanswered handler without calling it.
     */
    fun purchase(sku: String?, callback: (JSONObject) -> Unit) {
        purchasesHandler = callback

        val skuDetail = mSkuDetailsList.firstOrNull { it.sku == sku }

        if(skuDetail != null) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetail)
                    .build()
            // The launch result is only logged; the handler waits for onPurchasesUpdated.
            val result = billingClient.launchBillingFlow(activity, billingFlowParams)

            Log.d(tag, "Response: $result")
        } else {
            purchasesHandler?.invoke(JSONObject())
            purchasesHandler = null
        }
    }

    /**
     * Only a PURCHASED item is consumed. A pending one reports Error without any call, and a
     * failed consume reports Failed, so the caller gets a different value for each case.
     */
    fun consumePurchase(purchase: Purchase, callback: (String) -> Unit){
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        if(purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            billingClient.consumeAsync(consumeParams) { result, purchaseToken ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    RemoteFunctions.validatePurchase(
                        purchase.sku,
                        purchase.packageName,
                        purchaseToken
                    ) {
                        callback(it.value)
                    }
                } else {
                    callback(PurchaseValidationStatus.Failed.value)
                }
            }
        } else {
            callback(PurchaseValidationStatus.Error.value)
        }
    }

    /**
     * The cached details used by purchase are replaced only on an OK result; a disconnected client
     * or a failed query answers an empty array and keeps the old cache.
     */
    private fun loadProducts(callback: (JSONArray) -> Unit) {
        if (!billingClient.isReady) {
            callback(JSONArray())

            return
        }

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)
            .build()

        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(tag, "querySkuDetailsAsync, responseCode: " + billingResult.responseCode)

                mSkuDetailsList = skuDetailsList.toMutableList()
                callback(parseSkuDetails(skuDetailsList))
            } else {
                Log.d(tag, "Can't querySkuDetailsAsync, responseCode: " + billingResult.responseCode)

                callback(JSONArray())
            }
        }
    }

    /**
     * Maps each SkuDetails to five string fields, and JSONArray wraps each map as an object; e.g.
     * details for A then B give [B, A].
     */
    private fun parseSkuDetails(skuDetailsList: MutableList<SkuDetails>): JSONArray {
        var skus = mutableListOf<HashMap<String, String>>()


        for (i in 0 until skuDetailsList.size) {
            var sku = skuDetailsList[i]

            var hash = HashMap<String, String>()

            hash["productId"] = sku.sku
            hash["title"] = sku.title
            hash["description"] = sku.description
            hash["price"] = sku.price
            hash["priceCurrencyCode"] = sku.priceCurrencyCode

            // Each entry goes to the front, so the result is in reverse order.
            skus.add(0, hash)
        }

        return JSONArray(skus)
    }

    /**
     * The response code is not checked. Only the first purchase is reported, and a null or empty
     * list gives an empty object. Clearing the handler drops any later update until purchase is
     * called again.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (purchases != null && purchases.size > 0) {
            purchasesHandler?.invoke(JSONObject(purchases[0].originalJson))
        } else {
            purchasesHandler?.invoke(JSONObject())
        }

        purchasesHandler = null
    }
}
