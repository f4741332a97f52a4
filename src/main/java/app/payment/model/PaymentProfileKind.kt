package app.payment.model

/**
 * Kind of a shared payment profile, sent and received as its number ("type").
 */
enum class PaymentProfileKind(val value: Int) {
    Custom(0), Family(1), Work(2)
}
