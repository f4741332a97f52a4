/*
 * Models the rows of the default-payment list as a sealed hierarchy. Each subclass defaults its
 * PaymentType and carries a mutable isSelected flag that the fragment flips in place. CardPayment
 * and CashPayment hold the ids sent when the default changes; TitlePayment and AddNewCardPayment
 * hold none.
 */
package am.quanoza.main.presentation.settings.defaultpayment

import android.content.res.Resources

sealed class PaymentMethod {
    enum class PaymentType {
        TITLE,
        CARD,
        CASH,
        ADD_NEW_CARD;

        companion object PaymentTypeCompanion {
            /**
             * Maps an int back to a type by position, for example 2 gives CASH; any value outside
             * 0 to 3 throws Resources.NotFoundException. Reordering the entries changes every
             * mapping.
             */
            fun fromOrdinal(ordinal: Int): PaymentType {
                return entries.firstOrNull { it.ordinal == ordinal }
                    ?: throw Resources.NotFoundException("PaymentAdapterModel: Type not found")
            }
        }
    }

    abstract val type: PaymentType
    abstract var isSelected: Boolean

    class TitlePayment(
        var title: String,
        override val type: PaymentType = PaymentType.TITLE,
        override var isSelected: Boolean = false
    ) : PaymentMethod()

    class CardPayment(
        val id: Long,
        val accountId: Long,
        val ownerName: String,
        val hiddenNumbers: String,
        var sortOrder: Int?,
        val cardNumber: String,
        override val type: PaymentType = PaymentType.CARD,
        override var isSelected: Boolean = false
    ) : PaymentMethod()

    class CashPayment(
        val id: Long,
        val name: String,
        override val type: PaymentType = PaymentType.CASH,
        override var isSelected: Boolean = false
    ) : PaymentMethod()

    /**
     * Holds only its type and flag; the fragment appends one to the end of each list.
     */
    class AddNewCardPayment(
        override val type: PaymentType = PaymentType.ADD_NEW_CARD,
        override var isSelected: Boolean = false
    ) : PaymentMethod()
}
