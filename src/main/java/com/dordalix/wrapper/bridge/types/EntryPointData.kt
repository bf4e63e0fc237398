/*
 * Holds an entry point name and its JSON payload, both mutable and null by default.
 */
package com.dordalix.wrapper.bridge.types

import com.dordalix.wrapper.utils.reflection.annotations.SerializeField

import org.json.JSONObject

data class EntryPointData(
    @SerializeField
    var entryPoint: String? = null,
    @SerializeField
    var payload: JSONObject? = null
)
