/*
 * Keys of the stored preferences; PreferenceHelper uses each constant's name as its key.
 */
package com.dordalix.wrapper.utils.preferences

enum class Preference {
    Alarms,
    AutoSubscribedToPushNotifications
}
