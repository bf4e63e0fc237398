/*
 * Checks network connectivity and shows a short toast with the app's internet error string.
 */
package com.dordalix.wrapper.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.widget.Toast
import com.dordalix.wrapper.R

fun connectedToNetwork(cxt: Context): Boolean {
    val connectivityManager =
        cxt.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    //if SDK version is 23 or above use @networkCapabilities
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // On API 23 and above, only a validated active network counts; no active network or
        // missing capabilities gives false.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    }

    //if SDK version is below 23 use activeNetworkInfo
    return connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected
}

/**
 * The text comes from R.string.internetError and is shown for the short toast duration.
 */
fun toastNoInternetConnection(cxt: Context) {
    val errorMsg = cxt.getString(R.string.internetError)
    Toast.makeText(cxt, errorMsg, Toast.LENGTH_SHORT).show()
}
