/*
 * Pairs a device language code with a country; neither field has a default.
 */
package com.dordalix.wrapper.bridge.types

import com.dordalix.wrapper.utils.reflection.annotations.SerializeField

data class DeviceLocale(
    @SerializeField
    val languageCode: String,
    @SerializeField
    val country: String
)
