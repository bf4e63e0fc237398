/*
 * Sends a purchase token, product id and package name to the callable function verifyPurchase. It
 * maps the reply to a PurchaseValidationStatus, which is delivered through a callback.
 */
package com.dordalix.wrapper.services.firebase

import com.google.firebase.functions.FirebaseFunctions

object RemoteFunctions {
    private var functions = FirebaseFunctions.getInstance()

    fun validatePurchase(
        productId: String,
        packageName: String,
        purchaseToken: String,
        callback: (PurchaseValidationStatus) -> Unit
    ) {
        val data = hashMapOf(
            "productId" to productId,
            "token" to purchaseToken,
            "packageName" to packageName
        )

        functions
            .getHttpsCallable("verifyPurchase")
            .call(data)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The reply is read as a map. Status 200 with purchaseType 0 gives Test, and
                    // status 200 with any other purchaseType gives Success. Status 500 gives
                    // Error, and any other status gives Failed. A call that fails outright also
                    // gives Error.
                    val data = task.result?.data as HashMap<*, *>
                    if (data["status"] == 200)
                        if (data["purchaseType"] == 0)
                            callback(PurchaseValidationStatus.Test)
                        else
                            callback(PurchaseValidationStatus.Success)
                    else if (data["status"] == 500)
                        callback(PurchaseValidationStatus.Error)
                    else
                        callback(PurchaseValidationStatus.Failed)
                } else
                    callback(PurchaseValidationStatus.Error)
            }
    }
}
