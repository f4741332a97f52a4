/*
 * Single-method callback that receives a PromoCodesFragment as its argument.
 */
package app.promo.ui;

import am.quanoza.main.presentation.promo.PromoCodesFragment;

public interface PromoCodesListener {
    void onPromoCodesRequested(PromoCodesFragment receiver);
}
