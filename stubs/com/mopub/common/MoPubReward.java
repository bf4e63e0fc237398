// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): the reward of a watched video.
package com.mopub.common;

public final class MoPubReward {
}
