/*
 * Extends s_2 with a getter for an OnBackPressedDispatcher.
 */
package androidx.activity;

import androidx.lifecycle.s_2;

public interface t0_2 extends s_2 {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
