// Stand-in for Play Billing 3's BillingClient (the app store, not rebuilt): it answers unpaid.
// The store lists a few products; nothing is ever bought, so no purchase is owned or consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** The store's listing: product id, title, description, price, currency. */
    private static final String[][] LISTING = {
        {"coins_small", "Small coin pack", "100 coins", "$0.99", "USD"},
        {"coins_large", "Large coin pack", "1200 coins", "$9.99", "USD"},
        {"remove_ads", "Remove ads", "No more ads", "$2.99", "USD"},
    };

    /** Purchase tokens the player owns; the store sells nothing, so it stays empty. */
    private static final Set<String> owned = new HashSet<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready at once and answered on the calling thread, where the library connects to the
        // store and answers later.
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String[] product : LISTING) {
            if (!params.getSkusList().contains(product[0])) continue;
            try {
                details.add(new SkuDetails(new JSONObject().put("productId", product[0]).put("title", product[1])
                        .put("description", product[2]).put("price", product[3])
                        .put("price_currency_code", product[4]).toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>());
    }

    /** The flow opens and the player leaves it without buying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The listener hears USER_CANCELED before OK is returned, where the library reports after
        // the purchase screen closes.
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        int code = owned.remove(params.getPurchaseToken()) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        responseListener.onConsumeResponse(new BillingResult(code), params.getPurchaseToken());
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * There is no check for a listener or enablePendingPurchases, where the library's build
         * throws without them.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
