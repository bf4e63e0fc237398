/*
 * Holds whether authentication succeeded and an error code, which defaults to ErrorCodes.NONE's
 * code.
 */
package com.dordalix.wrapper.bridge.types

import com.dordalix.wrapper.utils.reflection.annotations.SerializeField

data class AuthenticationStatus(
    @SerializeField
    val success: Boolean,
    @SerializeField
    val errorCode: String = ErrorCodes.NONE.code
)
