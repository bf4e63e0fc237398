/*
 * Holds a notification's deep link, which may be null but has no default.
 */
package com.dordalix.wrapper.bridge.types.entrypointPayload

import com.dordalix.wrapper.utils.reflection.annotations.SerializeField

data class NotificationPayload(
    @SerializeField
    var deepLink: String?
)
