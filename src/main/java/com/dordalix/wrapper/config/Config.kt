package com.dordalix.wrapper.config

object Config {
    // app configs
    const val ADJUST_APP_TOKEN : String = "YOUR_ADJUST_APP_TOKEN"
    const val ADJUST_ENVIRONMENT : String = "sandbox"
    /**
     * The android_asset URL scheme points into the app's bundled assets folder.
     */
    const val GAME_PATH : String = "file:///android_asset/game/index.html"
    const val GRAPHICS_PATH : String = "graphics/@[1-2]x/"

    const val MOPUB_SDK_AD_UNIT_ID : String = "YOUR_MOPUB_AD_UNIT_ID"
    // The server client id for which the Google sign-in asks a server auth code.
    const val SERVER_CLIENT_ID : String = "YOUR_SERVER_CLIENT_ID"
}
