/*
 * Single-method hook that receives a tips details fragment to bind.
 */
package app.orderhistory.listeners;

import am.quanoza.main.presentation.orderhistory.fragments.TipsDetailsFragment;

public interface TipsDetailsListener {
    void bindTipsDetails(TipsDetailsFragment tipsDetailsFragment);
}
