/*
 * Sets up the single activity: the layout and web view first, then full-screen mode and the launch
 * intent's extras, then each service and SDK in turn. PlayServices.init stores this activity, so
 * any PlayServices call that needs it depends on onCreate having run. Activity results are passed
 * on so that the sign-in screen's answer reaches PlayServices.
 */
package com.dordalix.wrapper.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.dordalix.wrapper.R
import com.dordalix.wrapper.config.Config
import com.dordalix.wrapper.services.firebase.FirebaseCloudMessaging
import com.dordalix.wrapper.services.google.PlayServices
import com.dordalix.wrapper.utils.IntentHelper
import com.dordalix.wrapper.utils.hideSystemUI
import com.dordalix.wrapper.utils.setupWebView

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupWebView(this, savedInstanceState)
        hideSystemUI(window)
        IntentHelper.checkForExtras(this, intent)
        FirebaseCloudMessaging.init(this)
        PlayServices.init(this)
        Adjust.onCreate(AdjustConfig(this, Config.ADJUST_APP_TOKEN, Config.ADJUST_ENVIRONMENT))
        MoPub.initializeSdk(this, SdkConfiguration.Builder(Config.MOPUB_SDK_AD_UNIT_ID).build(), null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on; PlayServices drops those without its own sign-in request
        // code.
        PlayServices.onActivityResult(requestCode, resultCode, data)
    }
}
