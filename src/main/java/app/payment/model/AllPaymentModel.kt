/*
 * Defines the row kinds of a payment card list: a section title, a card and an add-card action.
 * Each row carries a PaymentItemType, so an adapter can map rows to view types.
 */
package app.payment.model

import android.content.res.Resources
import app.payment2.CardStatus

sealed class AllPaymentModel {
    abstract val type: PaymentItemType

    enum class PaymentItemType {
        TITLE, CARD, ADD_NEW_CARD;

        companion object {
            /**
             * Turns a view-type integer back into its enum. An ordinal outside 0..2 throws
             * Resources.NotFoundException.
             */
            fun fromOrdinal(ordinal: Int): PaymentItemType =
                entries.find { it.ordinal == ordinal } ?: throw Resources.NotFoundException("AllPaymentAdapterModel: Type not found")
        }
    }

    class CardItem(
        val id: Long,
        val accountId: Long,
        val ownerName: String,
        val status: CardStatus,
        val isPrimary: Boolean,
        val hiddenNumbers: String,
        var sortOrder: Int?,
        val cardNumber: String,
        override val type: PaymentItemType = PaymentItemType.CARD,
    ) : AllPaymentModel()

    class TitleItem(
        var title: String,
        override val type: PaymentItemType = PaymentItemType.TITLE,
    ) : AllPaymentModel()

    class AddNewCardItem(
        override val type: PaymentItemType = PaymentItemType.ADD_NEW_CARD,
    ) : AllPaymentModel()
}
