/*
 * Declares one method through which implementers inject into a
 * PurposeReasonListBottomSheetFragment instance.
 */
package app.tariffs.callback;

import am.quanoza.main.presentation.main.tariffs.purpose.PurposeReasonListBottomSheetFragment;

public interface PurposeReasonListInjector {
    void inject(PurposeReasonListBottomSheetFragment fragment);
}
