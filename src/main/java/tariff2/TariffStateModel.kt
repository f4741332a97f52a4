/*
 * Bundles the tariff list and tab items, addresses, payment settings and chosen method, route
 * segment, eta, note, purpose id, promo flag, currency and optional preorder time into one data
 * class.
 */
package tariff2

import app.address.chooser.AddressModel
import app.map2.Segment
import app.payment.model2.PaymentMethod
import app.payment.model2.PaymentSettings
import org.joda.time.DateTime

data class TariffStateModel(
    val adapterData: List<TariffItem>,
    val tabsData: List<TariffTabModel>,
    val addresses: List<AddressModel>,
    val paymentsData: PaymentSettings?,
    val selectedPaymentModel: PaymentMethod?,
    val routeData: Segment?,
    val hasExistingState: Boolean,
    val eta: String,
    val note: String,
    val purposeId: Long?,
    val isPromoDisabled: Boolean,
    val stateModel: StateModel,
    val currency: String,
    val preorderSelectedDateTime: DateTime?
)
