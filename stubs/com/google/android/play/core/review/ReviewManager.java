// Stand-in for Play Core 1's review API (the store's review prompt, not rebuilt): both steps succeed.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;
import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review prompt shown over " + activity.getLocalClassName());
        return new Task<>(null);
    }
}
