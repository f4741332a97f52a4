/*
 * Models card list rows as a sealed hierarchy: Card for a saved payment card and WithType for a
 * row that defaults to ADD_NEW_CARD. Each row exposes an AttachCardType that can be matched on.
 */
package attach

import android.content.res.Resources
import app.fragment.transition.firstFourChars
import app.payment.model2.AttachPaymentModel

sealed class AttachCardModel {

    abstract val type: AttachCardType

    class WithType(override val type: AttachCardType = AttachCardType.ADD_NEW_CARD) : AttachCardModel()

    class Card(
        val id: Long,
        val ownerName: String,
        val hiddenNumbers: String,
        var expiration: Int?,
        private val cardNumber: String,
        override val type: AttachCardType = AttachCardType.CARD,
    ) : AttachCardModel() {

        companion object {
            /**
             * Maps cards in order. A null paymentId becomes 0, and a null cardName or cardNumber
             * throws NullPointerException. hiddenNumbers comes from firstFourChars on the number,
             * and expiration takes cardType.
             */
            fun fromAttachCards(attachCards: List<AttachPaymentModel>): List<Card> {
                return attachCards.map { card ->
                    Card(
                        id = card.paymentId ?: 0L,
                        ownerName = card.cardName!!,
                        hiddenNumbers = card.cardNumber!!.firstFourChars(),
                        expiration = card.cardType,
                        cardNumber = card.cardNumber!!,
                    )
                }
            }
        }
    }

    enum class AttachCardType {
        CARD, ADD_NEW_CARD;

        companion object {
            /**
             * Matches by ordinal, so 0 gives CARD and 1 gives ADD_NEW_CARD; any other value, such
             * as 2, throws Resources.NotFoundException.
             */
            fun fromOrdinal(value: Int): AttachCardType =
                entries.firstOrNull { it.ordinal == value } ?: throw Resources.NotFoundException("AttachCardModel: Type not found")
        }
    }
}
