/*
 * Single-method hook that receives a general orders details fragment for binding.
 */
package app.orderhistory.listeners;

import am.quanoza.main.presentation.orderhistory.fragments.GeneralOrdersDetailsFragment;

public interface GeneralOrdersDetailsListener {
    void bindGeneralOrdersDetails(GeneralOrdersDetailsFragment generalOrdersDetailsFragment);
}
