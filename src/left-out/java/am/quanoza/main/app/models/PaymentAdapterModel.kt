/*
 * Flattens payment profiles into one list of rows for a RecyclerView adapter: section titles, cash
 * entries, card entries and an add-new-card row. mapToPaymentAdapterModel walks the profiles in
 * order and emits a title followed by that profile's items, silently dropping entries with missing
 * data. Cash rows are inserted at index 1, right after the first title in the whole list. Card and
 * cash rows convert back to PaymentCallback through toPayment. DIFF_CALLBACK compares rows with
 * equals, which for these plain classes is reference identity.
 */
package am.quanoza.main.app.models

import android.content.res.Resources
import androidx.recyclerview.widget.DiffUtil
import payment.PaymentCallback
import payment.PaymentModel
import payment.RecentDetails
import util.Logger

sealed class PaymentAdapterModel {

    /**
     * Each subclass defaults this to its own Type constant, so a row's kind can be read without a
     * type check.
     */
    abstract val type: Type

    class TitleItem(
        var title: String,
        override val type: Type = Type.TITLE
    ) : PaymentAdapterModel()

    class CardItem(
        val id: Long,
        val ownerName: String,
        val hiddenNumbers: String,
        var profileId: Long,
        var isSharedProfile: Boolean,
        var cardType: Int?,
        val cardIcon: Int?,
        var status: RecentDetails,
        var isDefault: Boolean,
        val cardNumber: String,
        var isFirst: Boolean,
        override val type: Type = Type.CARD
    ) : PaymentAdapterModel() {

        /**
         * The Long id and profileId are narrowed with toInt, so values above Int.MAX_VALUE wrap
         * around; the name slot gets an empty string.
         */
        fun toPayment(): PaymentCallback =
            PaymentCallback(
                id.toInt(),
                "",
                isDefault,
                ownerName,
                hiddenNumbers,
                cardType,
                status,
                profileId.toInt()
            )
    }

    class CashItem(
        val id: Long,
        val name: String,
        val isDefault: Boolean,
        val profileId: Long,
        override val type: Type = Type.CASH
    ) : PaymentAdapterModel() {

        /**
         * A cash row has no owner, number or card type, and its status is always RecentDetails.OK.
         */
        fun toPayment(): PaymentCallback =
            PaymentCallback(
                id.toInt(),
                name,
                isDefault,
                null,
                null,
                null,
                RecentDetails.OK,
                profileId.toInt()
            )
    }

    class AddNewCard(
        override val type: Type = Type.ADD_NEW_CARD
    ) : PaymentAdapterModel()

    enum class Type {
        TITLE,
        CARD,
        CASH,
        ADD_NEW_CARD;

        companion object {
            /**
             * Maps an ordinal back to a constant, e.g. 2 gives CASH; any value outside 0..3 throws
             * Resources.NotFoundException, and reordering the constants changes the mapping.
             */
            fun getByValue(value: Int): Type =
                values().find { it.ordinal == value }
                    ?: throw Resources.NotFoundException("PaymentAdapterModel: Type not found")
        }
    }

    enum class State {
        NORMAL,
        HAS_ERROR,
        DISABLED
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PaymentAdapterModel>() {
            override fun areItemsTheSame(oldItem: PaymentAdapterModel, newItem: PaymentAdapterModel): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: PaymentAdapterModel, newItem: PaymentAdapterModel): Boolean =
                oldItem == newItem
        }

        fun List<PaymentModel>.mapToPaymentAdapterModel(
            isEditable: Boolean,
            withAddCard: Boolean,
            selectedId: Int? = null,
            isLoyaltyActive: Boolean = false
        ): List<PaymentAdapterModel> {
            val result = mutableListOf<PaymentAdapterModel>()
            // Profiles with a null title are skipped along with all their items.
            forEachIndexed { groupIndex, profile ->
                profile.title?.let { title ->
                    result.add(TitleItem(title))
                    // Stays true until this profile adds its first row; cash rows also clear it,
                    // so only a card placed before any cash in the same profile is flagged first.
                    var isFirst = true
                    profile.items?.forEach { item ->
                        if (item.cardType == null) {
                            // Throws if the id is null, even before the name check.
                            val id = item.id!!.toLong()
                            val name = item.name ?: return@forEach
                            val isDefault = item.isDefault ?: false
                            // A missing name or profileId drops the entry. Since every cash row
                            // goes to index 1, several cash rows end up in reverse input order,
                            // e.g. cash X then Y gives [Title, Y, X, ...].
                            val profileId = profile.profileId?.toLong() ?: return@forEach
                            // Cash entries go right after the first title
                            result.add(1, CashItem(id, name, isDefault, profileId))
                            isFirst = false
                        } else {
                            // In editable mode blocked cards are hidden unless they match
                            // selectedId; with selectedId null every blocked card is hidden.
                            if (isEditable && item.status?.isBlocked == true && item.id != selectedId) {
                                return@forEach
                            }
                            val id = item.id!!.toLong()
                            val ownerName = item.ownerName ?: ""
                            val cardNumber = item.hiddenNumbers ?: return@forEach
                            // The masked value feeds hiddenNumbers while the raw number is kept as
                            // cardNumber; a missing number, mask result, profileId or shared flag
                            // drops the card.
                            val hiddenNumber = Logger.maskNumbers(cardNumber) ?: return@forEach
                            val profileId = profile.profileId?.toLong() ?: return@forEach
                            val isSharedProfile = profile.isSharedProfile ?: return@forEach
                            val cardIcon = item.cardType
                            // Throws if a card has no status.
                            val status = item.status!!
                            // Loyalty-locked cards follow the loyalty state
                            if (status.isLoyaltyLocked) {
                                // Mutates the RecentDetails object in place, so the source item
                                // sees the change as well.
                                status.isEditable = isLoyaltyActive
                            }
                            val cardType = item.cardType
                            val isDefault = item.isDefault ?: false
                            result.add(
                                CardItem(
                                    id,
                                    ownerName,
                                    hiddenNumber,
                                    profileId,
                                    isSharedProfile,
                                    cardType,
                                    cardIcon,
                                    status,
                                    isDefault,
                                    cardNumber,
                                    isFirst
                                )
                            )
                            isFirst = false
                        }
                    }
                    // The add-card row follows only the first profile's items, and only when that
                    // profile has a title.
                    if (groupIndex == 0 && withAddCard) {
                        result.add(AddNewCard())
                    }
                }
            }
            return result
        }
    }
}
