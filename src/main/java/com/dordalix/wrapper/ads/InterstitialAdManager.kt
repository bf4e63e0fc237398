/*
 * Wraps one interstitial ad at a time behind two Boolean handlers. loadAd builds the ad and stores
 * a load handler, and showAd stores a show handler. The listener events answer these handlers
 * through loadCallback and showCallback, which invoke each handler once and then clear it. A
 * failed load destroys the ad and nulls it, and so does every end of a show, so each loaded ad
 * serves one showAd and any later showAd answers false until loadAd runs again. The context must
 * be an Activity, because loadAd casts it outside the try.
 */
package com.dordalix.wrapper.ads

import android.app.Activity
import android.content.Context

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

class InterstitialAdManager(private var context: Context) : MoPubInterstitial.InterstitialAdListener {
    private var instance: MoPubInterstitial? = null
    private var loadHandler: ((Boolean) -> Unit)? = null
    private var showHandler: ((Boolean) -> Unit)? = null

    override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
        showCallback(true)
    }

    /**
     * A failure answers whichever handler is pending; the other handler is null and is skipped.
     */
    override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode?) {
        loadCallback(false)
        showCallback(false)
    }

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
        loadCallback(true)
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial) {
    }

    fun loadAd(unitId: String, handler: (Boolean) -> Unit) {
        // An earlier load still pending is answered false, and its interstitial destroyed.
        loadCallback(false)
        instance =  MoPubInterstitial(context as Activity, unitId)
        loadHandler = handler

        if (instance == null) {
            loadCallback(false)

            return
        }

        try {
            instance?.setInterstitialAdListener(this)
            instance?.load()
        } catch (_:Exception) {
            loadCallback(false)
        }
    }

    fun showAd(unitId: String, handler: (Boolean) -> Unit) {
        showHandler = handler

        if (instance == null) {
            showCallback(false)

            return
        }

        try {
            // show() returns false with no listener call when the ad is not ready, e.g. still
            // loading; the pending load is then answered false too, as the instance is destroyed.
            if (instance?.show() != true) {
                loadCallback(false)
                showCallback(false)
            }
        } catch (_:Exception) {
            showCallback(false)
        }
    }

    /**
     * On success the ad is kept for showAd; only a false result destroys it.
     */
    private fun loadCallback(value: Boolean) {
        loadHandler?.invoke(value)
        loadHandler = null

        if (!value) {
            instance?.destroy()
            instance = null
        }
    }

    private fun showCallback(value: Boolean) {
        showHandler?.invoke(value)
        showHandler = null

        instance?.destroy()
        instance = null
    }
}
