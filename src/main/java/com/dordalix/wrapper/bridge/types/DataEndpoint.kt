package com.dordalix.wrapper.bridge.types

/**
 * The order counts: endpoints at or after Remote reach the server, all but Remote the disk.
 */
enum class DataEndpoint {
    Local,
    Remote,
    Both
}
