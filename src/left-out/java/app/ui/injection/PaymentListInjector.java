/*
 * Declares one method, inject, which receives a PaymentListBottomSheetFragment instance.
 */
package app.ui.injection;

import am.quanoza.main.presentation.payment.profiles.attach_payment_page.PaymentListBottomSheetFragment;

public interface PaymentListInjector {
    void inject(PaymentListBottomSheetFragment paymentListBottomSheetFragment);
}
