package com.dordalix.wrapper.utils

import android.os.Handler
import android.view.View
import android.view.Window

fun hideSystemUI(window: Window) {
    hideUi(window)
    uiChangeListener(window)
}

private fun hideUi(window: Window) {
    val mDecorView = window.decorView
    mDecorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
}

private fun uiChangeListener(window: Window) {
    val decorView = window.decorView
    decorView.setOnSystemUiVisibilityChangeListener {
        // Note that system bars will only be "visible" if none of the
        // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
        if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            Handler().postDelayed({
                hideUi(window)
            }, 2500)
        }
    }
}
