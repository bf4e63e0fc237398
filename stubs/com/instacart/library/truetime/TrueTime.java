// Stand-in for TrueTime (a network time client, not rebuilt): its time server can't be reached
// here and nothing initialises it, so now() throws as it does while not initialised.
package com.instacart.library.truetime;

import java.util.Date;

public final class TrueTime {
    private TrueTime() {
    }

    public static Date now() {
        throw new IllegalStateException("TrueTime is not initialised");
    }
}
