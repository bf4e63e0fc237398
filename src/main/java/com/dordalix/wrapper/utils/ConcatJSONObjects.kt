/*
 * Copies every source key into destination, overwriting same-named keys; source is unchanged.
 */
package com.dordalix.wrapper.utils

import org.json.JSONObject

fun concatJSONObjects(destination: JSONObject, source: JSONObject) {
    source.keys().forEach { key ->
        destination.put(key, source[key])
    }
}
