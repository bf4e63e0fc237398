// Stand-in for Firebase Crashlytics (an error-report service, not rebuilt): it keeps the custom
// keys and writes each logged message with them to the Android log under "FirebaseCrashlytics".
package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new TreeMap<>();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void log(String message) {
        Log.e("FirebaseCrashlytics", message + " " + customKeys);
    }
}
