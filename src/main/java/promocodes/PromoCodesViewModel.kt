/*
 * Backs discount loading and promo-code checks. Both run the repository flow on the IO dispatcher
 * inside viewModelScope, so the work stops when the ViewModel is cleared. Discount results go into
 * a replayed shared flow, while verification answers through callbacks.
 */
package promocodes

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.PaymentApi2
import app.discount.model.DiscountModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import promo.PromoRepository
import resource.Resource

/**
 * Discounts screen and promo-code sheet: discounts hold the last GET customers/accounts/discounts
 * result (null when it failed, so the screen still ends its loading state).
 */
@HiltViewModel
class PromoCodesViewModel @Inject constructor(
    private val promoRepository: PromoRepository,
    val paymentRepository: PaymentApi2
) : ViewModel() {

    /**
     * replay = 1 lets a screen that starts collecting later still receive the last result.
     */
    private val _discounts = MutableSharedFlow<DiscountModel?>(replay = 1)
    val discounts: SharedFlow<DiscountModel?> get() = _discounts

    /**
     * Neither parameter is read. Each call starts a new collection, so repeated calls each emit
     * their own results.
     */
    fun selectSection(sectionName: String, screenName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is skipped, so the last value stays in place. Success emits its data, which
            // may itself be null. Error, ErrorString, Empty and Idle all emit null.
            promoRepository.getDiscounts().collect { result ->
                when (result) {
                    is Resource.Success -> _discounts.emit(result.data)

                    is Resource.Loading -> {}

                    else -> _discounts.emit(null)
                }
            }
        }
    }

    /**
     * A refused code reaches onError as an ErrorString. Loading and Idle call neither callback,
     * and a flow that emits several results can call back more than once.
     */
    fun verifyPromoCode(code: String, onSuccess: () -> Unit, onError: (String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            promoRepository.verifyPromoCode(code).collect { result ->
                launch(Dispatchers.Main) {
                    when (result) {
                        is Resource.Success -> onSuccess()

                        is Resource.Error -> onError(result.message)

                        is Resource.ErrorString -> onError(result.message)

                        is Resource.Empty -> onError(result.message)

                        else -> {}
                    }
                }
            }
        }
    }
}
