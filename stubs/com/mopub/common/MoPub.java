// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): its start.
package com.mopub.common;

import android.content.Context;
import android.util.Log;

public final class MoPub {
    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        Log.i("MoPub", "initializeSdk adUnitId=" + configuration.adUnitId);
    }
}
