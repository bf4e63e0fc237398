package com.dordalix.wrapper.services.firebase

/**
 * [value] is what consumePurchase hands the page.
 */
enum class PurchaseValidationStatus(val value: String) {
    Success("success"),
    Test("test"),
    Failed("failed"),
    Error("error")
}
