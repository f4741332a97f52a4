/*
 * Parcelable bundle of payment groups, available cards and the selected method. Two companion
 * flatteners walk the groups in order and emit a title item for each group, followed by items for
 * that group's methods. toPaymentItems keeps only card methods. toDefaultItems also emits cash
 * entries. Both mark an item primary or selected only when isDefault is true. A null profiles list
 * yields an empty result.
 */
package app.payment.model2

import am.quanoza.main.presentation.settings.defaultpayment.PaymentMethod as DefaultPaymentItem
import android.os.Parcelable
import app.payment.model.AllPaymentModel
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentSettings(
    var profiles: List<PaymentGroup>?,
    val cards: List<AvailablePaymentMethodModel>?,
    var selected: PaymentMethod?,
) : Parcelable {

    companion object {
        fun toPaymentItems(model: PaymentSettings): ArrayList<AllPaymentModel> {
            val list: ArrayList<AllPaymentModel> = arrayListOf()
            model.profiles?.forEach { group ->
                list.add(AllPaymentModel.TitleItem(group.name.toString()))
                // A method whose cardType is null is dropped here; its cardType value otherwise
                // becomes the item's sortOrder.
                group.methods?.forEach { method ->
                    method.cardType?.let { sortOrder ->
                        val id = method.paymentId
                        // A missing card name becomes an empty owner name, whereas toDefaultItems
                        // skips a card without a name.
                        val name = method.cardName ?: ""
                        val cardNumber = method.cardNumber
                        // A method with a card type but no number produces no item.
                        if (cardNumber != null) {
                            // For a listed card, a null isDefault counts as not primary.
                            // The shown number keeps the last four characters, so
                            // 1234567812345678 shows as 5678. Shorter numbers are kept whole.
                            list.add(
                                AllPaymentModel.CardItem(
                                    id = id,
                                    accountId = group.id,
                                    ownerName = name,
                                    status = method.status,
                                    isPrimary = method.isDefault == true,
                                    hiddenNumbers = cardNumber.takeLast(4),
                                    sortOrder = sortOrder,
                                    cardNumber = cardNumber,
                                )
                            )
                        }
                    }
                }
            }
            // A group with no qualifying methods still contributes its title, so the list can end
            // with a bare title.
            return list
        }

        /**
         * Unlike toPaymentItems, isDefault drives isSelected here, and a card needs a non-null
         * cardName to be listed.
         */
        fun toDefaultItems(model: PaymentSettings): ArrayList<DefaultPaymentItem> {
            val list: ArrayList<DefaultPaymentItem> = arrayListOf()
            model.profiles?.forEach { group ->
                list.add(DefaultPaymentItem.TitlePayment(group.name.toString()))
                group.methods?.forEach { method ->
                    val sortOrder = method.cardType
                    // Methods without a sort order are listed as cash payments.
                    if (sortOrder == null) {
                        // A cash method without a name is skipped.
                        method.name?.let { name ->
                            list.add(
                                DefaultPaymentItem.CashPayment(
                                    id = method.paymentId,
                                    name = name,
                                    isSelected = method.isDefault == true,
                                )
                            )
                        }
                    } else {
                        method.cardName?.let { name ->
                            val cardNumber = method.cardNumber
                            // A card without a number is skipped even when it has a name and type.
                            if (cardNumber != null) {
                                list.add(
                                    DefaultPaymentItem.CardPayment(
                                        id = method.paymentId,
                                        accountId = group.id,
                                        ownerName = name,
                                        hiddenNumbers = cardNumber.takeLast(4),
                                        sortOrder = sortOrder,
                                        cardNumber = cardNumber,
                                        isSelected = method.isDefault == true,
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Example: a group holding one named cash method and one named card with a number
            // yields three items, namely the title, the cash entry and the card entry.
            return list
        }
    }
}
