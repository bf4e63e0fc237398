/*
 * Error codes sent to the page as text; sign-in results carry "none" on success and failure alike.
 */
package com.dordalix.wrapper.bridge.types

enum class ErrorCodes(val code: String) {
    NONE("none")
}
