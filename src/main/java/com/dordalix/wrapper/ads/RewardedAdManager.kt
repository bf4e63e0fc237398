/*
 * Turns the static MoPubRewardedVideos events into one load handler and one show handler, each
 * invoked once and then cleared. init registers this object as the listener, and the event methods
 * ignore the unit id, so an event from any unit answers whatever handler is pending. showAd resets
 * isComplete, a completion event sets it, and the close event reads it to pick the show result.
 */
package com.dordalix.wrapper.ads

import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos

class RewardedAdManager : MoPubRewardedVideoListener {
    private var loadHandler: ((Boolean) -> Unit)? = null
    private var showHandler: ((Boolean) -> Unit)? = null
    private var isComplete:Boolean = false

    override fun onRewardedVideoClicked(adUnitId: String) {
    }

    override fun onRewardedVideoClosed(adUnitId: String) {
        // Reports true only if a completion arrived since the last showAd; a playback error has
        // already answered the show with false.
        showCallback(isComplete)

    }

    override fun onRewardedVideoCompleted(adUnitIds: Set<String>, reward: MoPubReward) {
        isComplete = true
    }

    /**
     * A load failure also answers a pending show with false.
     */
    override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
        loadCallback(false)
        showCallback(false)
    }

    override fun onRewardedVideoLoadSuccess(adUnitId: String) {
        loadCallback(true)
    }

    override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
        this.isComplete = false
        showCallback(false)
    }

    override fun onRewardedVideoStarted(adUnitId: String) {
    }

    init {
        MoPubRewardedVideos.setRewardedVideoListener(this)
    }

    /**
     * A second loadAd made before the first is answered replaces the handler, so the first handler
     * is never called.
     */
    fun loadAd(unitId: String, handler: (Boolean) -> Unit) {
        loadHandler = handler

        try {
            MoPubRewardedVideos.loadRewardedVideo(unitId)
        } catch (_:Exception) {
            loadCallback(false)
        }
    }

    fun showAd(unitId: String, handler: (Boolean) -> Unit) {
        isComplete = false
        showHandler = handler

        try {
            MoPubRewardedVideos.showRewardedVideo(unitId)
        } catch (_:Exception) {
            showCallback(false)
        }
    }

    private fun loadCallback(value: Boolean) {
        loadHandler?.invoke(value)
        loadHandler = null
    }

    /**
     * Clearing the handler makes a close that follows a playback error do nothing.
     */
    private fun showCallback(value: Boolean) {
        showHandler?.invoke(value)
        showHandler = null
    }
}
