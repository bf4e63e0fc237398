// Stand-in for Play Core 1's review API (the store's review prompt, not rebuilt): a granted prompt.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
