/*
 * Single-method callback that receives an AddPromoBottomSheetFragment as its argument.
 */
package app.promo.ui;

import am.quanoza.main.presentation.promo.AddPromoBottomSheetFragment;

public interface AddPromoListener {
    void onAddPromoRequested(AddPromoBottomSheetFragment receiver);
}
