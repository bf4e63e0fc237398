/*
 * Tests the Purchases and Ads bridges through async calls. The catalog test sets up payments and
 * asks for three products, one of them unknown, which is dropped. It then checks the results of
 * purchasing, listing owned purchases and consuming. The ads tests check that a loaded ad shows
 * only once. They also check that a load fails with an empty id or while offline, and what the
 * page gets after two quick interstitial loads.
 */
package com.dordalix.wrapper

import com.android.billingclient.api.BillingClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PurchasesAdsTest : BridgeTest() {

    @Test
    fun catalogPurchasesAndConsumption() {
        assertEquals(true, page.callAsync("Purchases.initializePayments"))
        val ids = JSONArray().put(JSONObject().put("sku", "coins_small")).put(JSONObject().put("sku", "unknown"))
            .put(JSONObject().put("sku", "remove_ads"))
        val catalog = page.callAsync("Purchases.getCatalog", ids) as JSONArray
        assertEquals(2, catalog.length())
        // The catalog does not keep the request's order: remove_ads comes back first.
        assertEquals("remove_ads", catalog.getJSONObject(0).getString("productId"))
        val coins = catalog.getJSONObject(1)
        assertEquals(listOf("coins_small", "Small coin pack", "100 coins", "$0.99", "USD"),
            listOf("productId", "title", "description", "price", "priceCurrencyCode").map { coins.getString(it) })

        // Purchasing answers an empty object whether the product is known or not, and no purchase
        // is listed afterwards.
        assertEquals("{}", page.callAsync("Purchases.purchase", "unknown").toString())
        assertEquals("{}", page.callAsync("Purchases.purchase", "coins_small").toString())
        assertEquals("[]", page.callAsync("Purchases.getPurchases").toString())

        val purchase = JSONObject().put("productId", "coins_small").put("packageName", activity.packageName)
        // A copy of purchase with purchase state 2 and its own token answers error.
        assertEquals("error", page.callAsync("Purchases.consumePurchase", JSONObject(purchase.toString())
            .put("purchaseToken", "pending-token").put("purchaseState", 2)))

        // The store made paid, by test code alone: the player owns this purchase.
        val owned = BillingClient::class.java.getDeclaredField("owned").apply { isAccessible = true }.get(null) as MutableSet<String>
        owned.add("paid-token")
        // Consuming the owned token answers failed and removes the token from the owned set.
        assertEquals("failed", page.callAsync("Purchases.consumePurchase", purchase.put("purchaseToken", "paid-token")))
        assertTrue(owned.isEmpty())
    }

    @Test
    fun adsLoadThenShowOnce() {
        val rewarded = JSONObject().put("type", "rewarded").put("id", "rewarded-unit")
        val interstitial = JSONObject().put("type", "interstitial").put("id", "interstitial-unit")
        assertEquals(true, page.callAsync("Ads.loadAd", rewarded))
        assertEquals(true, page.callAsync("Ads.showAd", rewarded))
        assertEquals(false, page.callAsync("Ads.showAd", rewarded))
        assertEquals(true, page.callAsync("Ads.loadAd", interstitial))
        assertEquals(true, page.callAsync("Ads.showAd", interstitial))
        assertEquals(false, page.callAsync("Ads.showAd", interstitial))
        assertEquals(false, page.callAsync("Ads.loadAd", JSONObject().put("type", "rewarded").put("id", "")))

        page.online(false)
        assertEquals(false, page.callAsync("Ads.loadAd", rewarded))
    }

    @Test
    fun interstitialAskedForAgainWhileLoading() {
        val interstitial = JSONObject().put("type", "interstitial").put("id", "interstitial-unit")
        page.send("Ads.loadAd", interstitial, "first")
        page.send("Ads.loadAd", interstitial, "second")
        // Zero seconds runs only the tasks already due; the last script sent is then the first
        // load's callback, with false.
        assertEquals("first(false)", page.idle(0))
        page.send("Ads.showAd", interstitial, "show")
        assertEquals("show(false)", page.idle(0))
    }
}
