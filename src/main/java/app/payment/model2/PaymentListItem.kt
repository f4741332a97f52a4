/*
 * Describes the rows of a payment list (group titles, cards, cash entries and an add-new row) and
 * builds them from payment groups. buildItems walks each named group, emitting its title and then
 * its methods as rows. diffCallback compares rows first by kind and key, then by data-class
 * equality. Card and cash rows convert back to PaymentMethod through toModel. fromOrdinal turns an
 * integer back into a row kind.
 */
package app.payment.model2

import android.content.res.Resources
import androidx.recyclerview.widget.DiffUtil
import app.fragment.transition.firstFourChars
import app.payment2.CardStatus

sealed class PaymentListItem {
    /**
     * Each subclass defaults this to its own constant; as a constructor property it also takes
     * part in equality and copy.
     */
    abstract val type: PaymentListItemType

    data class TitleItem(
        var title: String,
        override val type: PaymentListItemType = PaymentListItemType.TITLE
    ) : PaymentListItem()

    /**
     * buildItems fills hiddenNumbers from firstFourChars of the number, keeps the full number in
     * cardNumber, and sets cardIcon to the same value as cardType.
     */
    data class CardItem(
        val id: Long,
        val ownerName: String,
        val hiddenNumbers: String,
        var profileId: Long,
        var isSharedProfile: Boolean,
        var cardType: Int?,
        val cardIcon: Int?,
        var status: CardStatus,
        var isDefault: Boolean,
        val cardNumber: String,
        var isFirst: Boolean,
        var isSelected: Boolean? = false,
        override val type: PaymentListItemType = PaymentListItemType.CARD
    ) : PaymentListItem() {

        /**
         * name is always empty and cardNumber receives hiddenNumbers, so the full number and the
         * isFirst and isSelected flags are not carried into the model.
         */
        fun toModel(): PaymentMethod {
            return PaymentMethod(
                paymentId =id,
                name = "",
                isDefault = isDefault,
                cardName =  ownerName,
                cardNumber =  hiddenNumbers,
                cardType = cardType,
                status = status,
                profileId = profileId,
            )
        }
    }

    data class CashItem(
        val id: Long,
        val name: String,
        val isDefault: Boolean,
        val profileId: Long,
        val isSelected: Boolean,
        override val type: PaymentListItemType = PaymentListItemType.CASH
    ) : PaymentListItem() {

        /**
         * cardType is null here, which is the mark buildItems reads as cash; status is always OK.
         */
        fun toModel() : PaymentMethod{
            return  PaymentMethod(
                paymentId =id,
                cardType = null,
                name = name,
                isDefault = isDefault,
                cardName =  null,
                cardNumber =  null,
                status = CardStatus.OK,
                profileId = profileId,
            )
        }
    }

    /**
     * No key exists for this row, so areItemsTheSame never matches it and each diff treats it as
     * removed and reinserted.
     */
    data class AddNewCard(
        override val type: PaymentListItemType = PaymentListItemType.ADD_NEW_CARD
    ) : PaymentListItem()

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<PaymentListItem>() {
            // Titles match by text, and cards and cash by id. A card and a cash row with the same
            // id never match.
            override fun areItemsTheSame(oldItem: PaymentListItem, newItem: PaymentListItem): Boolean {
                return when {
                    oldItem is TitleItem && newItem is TitleItem -> oldItem.title == newItem.title
                    oldItem is CardItem && newItem is CardItem -> oldItem.id == newItem.id
                    oldItem is CashItem && newItem is CashItem -> oldItem.id == newItem.id
                    else -> false
                }
            }

            // Data-class equality compares every constructor field, including the mutable ones and
            // type.
            override fun areContentsTheSame(oldItem: PaymentListItem, newItem: PaymentListItem): Boolean {
                return when {
                    oldItem is TitleItem && newItem is TitleItem -> oldItem == newItem
                    oldItem is CardItem && newItem is CardItem -> oldItem == newItem
                    oldItem is CashItem && newItem is CashItem -> oldItem == newItem
                    else -> false
                }
            }
        }

        /**
         * Groups without a name add nothing. Cash without a name is skipped. Cards are skipped
         * when they lack a number, a first-four result, group.enabled or a status.
         */
        fun List<PaymentGroup>.buildItems(
            filterByProfile: Boolean,
            showAddNew: Boolean,
            profileId: Long? = null,
            active: Boolean = false,
            selectedId: Long?
        ): List<PaymentListItem> {
            return buildList {
                this@buildItems.forEachIndexed { index, group ->
                    if (group.name != null) {
                        // Records where the title lands, before it is added, so cash rows can be
                        // inserted just after it.
                        val titleIndex = size
                        add(TitleItem(group.name))
                        var isFirstInGroup = true
                        // A group with null methods yields only its title.
                        group.methods?.forEach { method ->
                            if (method.cardType == null) {
                                // A null cardType marks cash. Each cash row is inserted right
                                // after its group's title, so later ones push earlier ones down
                                // and cash rows end up in reverse order.
                                val id = method.paymentId
                                val name = method.name ?: return@forEach
                                val isDefault = method.isDefault == true
                                // A selectedId of 0 selects every cash row. For example,
                                // selectedId 5 selects only cash id 5, and 0 selects all cash but
                                // no card.
                                val isSelected = (selectedId != null && id == selectedId) || selectedId == 0L
                                // cash entries go right after the title
                                add(titleIndex + 1, CashItem(id, name, isDefault, group.id, isSelected))
                                // Cash counts toward isFirstInGroup. For example, [cashA, card1]
                                // marks card1 not first, while [card1, cashA] marks it first.
                                isFirstInGroup = false
                            } else {
                                // When filtering, owned cards stay only in the group whose id
                                // equals profileId. A null profileId drops every owned card.
                                if (filterByProfile && method.status?.isOwned() == true &&
                                    (profileId == null || group.id != profileId)
                                ) return@forEach

                                val id = method.paymentId
                                val cardName = method.cardName.orEmpty()
                                val cardNumber = method.cardNumber ?: return@forEach
                                val hiddenNumber = cardNumber.firstFourChars() ?: return@forEach
                                // This shadows the profileId parameter; the filter above used the
                                // parameter.
                                val profileId = group.id
                                val isSharedProfile = group.enabled ?: return@forEach
                                val status = method.status ?: return@forEach
                                // Only statuses reporting isEditable get setEditable, with the
                                // caller's active flag, which defaults to false.
                                status.also { s ->
                                    if (s.isEditable()) s.setEditable(active)
                                }
                                val isDefault = method.isDefault ?: false
                                // Unlike cash, a selectedId of 0 selects no card.
                                val isSelected = selectedId != null && id == selectedId
                                add(
                                    CardItem(
                                        id = id,
                                        ownerName = cardName,
                                        hiddenNumbers = hiddenNumber,
                                        profileId = profileId,
                                        isSharedProfile = isSharedProfile,
                                        cardType = method.cardType,
                                        cardIcon = method.cardType,
                                        status = status,
                                        isDefault = isDefault,
                                        cardNumber = cardNumber,
                                        isFirst = isFirstInGroup,
                                        isSelected = isSelected
                                    )
                                )
                                isFirstInGroup = false
                            }
                        }
                        // The add-new row follows only the first group, and only when that group
                        // has a name.
                        if (index == 0 && showAddNew) add(AddNewCard())
                    }
                }
            }
        }
    }

    enum class PaymentListItemType {
        TITLE, CARD, CASH, ADD_NEW_CARD;

        companion object {
            /**
             * This searches the entries by ordinal. For example, 1 gives CARD, and any value
             * outside 0..3 throws NotFoundException.
             */
            fun fromOrdinal(ordinal: Int): PaymentListItemType {
                return entries.firstOrNull { it.ordinal == ordinal }
                    ?: throw Resources.NotFoundException("PaymentAdapterModel: Type not found")
            }
        }
    }
}
