// Stand-in for the MoPub ad SDK (an ad service, not rebuilt): the type of the start's listener.
package com.mopub.common;

public interface SdkInitializationListener {
}
