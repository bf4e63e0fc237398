/*
 * Parses jsonString; only an empty string falls back to defaultObject itself, or to a new empty
 * object.
 */
package com.dordalix.wrapper.utils

import org.json.JSONObject

fun createJSONObject(jsonString: String, defaultObject: JSONObject? = null): JSONObject {
    var json = jsonString
    if (json.isEmpty()) {
        if (defaultObject != null) return defaultObject
        json = "{}"
    }
    return JSONObject(json)
}
