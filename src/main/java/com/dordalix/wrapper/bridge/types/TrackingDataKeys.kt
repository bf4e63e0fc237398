package com.dordalix.wrapper.bridge.types

/**
 * The message keys of a tracking event, named as TrackingData's fields.
 */
enum class TrackingDataKeys(val key: String) {
    EVENT("event"),
    TOKEN("token"),
    VALUE("value"),
    PARAMETERS("parameters")
}
