// Stand-in for the Adjust SDK (an ad-attribution service, not rebuilt): it writes what it would
// send, with its values, to the Android log under the tag "Adjust".
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
        Log.i("Adjust", "start appToken=" + config.appToken + " environment=" + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event);
    }
}
