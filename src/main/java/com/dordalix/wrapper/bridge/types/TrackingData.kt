/*
 * Describes a tracking event by name, token, numeric value and extra JSON parameters; every field
 * is nullable, mutable and null by default.
 */
package com.dordalix.wrapper.bridge.types

import com.dordalix.wrapper.utils.reflection.annotations.SerializeField

import org.json.JSONObject

data class TrackingData(
    @SerializeField
    var event: String? = null,
    @SerializeField
    var token: String? = null,
    @SerializeField
    var value: Double? = null,
    @SerializeField
    var parameters: JSONObject? = null
)
