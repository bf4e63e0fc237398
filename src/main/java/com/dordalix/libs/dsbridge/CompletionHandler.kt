package com.dordalix.libs.dsbridge

/**
 * Handed to an async bridge method: complete(value) sends the value to the page's callback.
 */
interface CompletionHandler<T> {
    fun complete(value: T)
}
