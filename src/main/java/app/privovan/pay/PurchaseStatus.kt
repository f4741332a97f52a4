package app.privovan.pay

/**
 * Result of a tip payment, as the add-tip sheet shows it; INITIAL resets the sheet to its form.
 */
enum class PurchaseStatus {
    INITIAL,
    SUCCESS,
    FAILED,
    ERROR_OK,
    ERROR_RETRY_OPEN_INITIAL,
    ERROR_RETRY_PREPARE_REQUEST,
}
