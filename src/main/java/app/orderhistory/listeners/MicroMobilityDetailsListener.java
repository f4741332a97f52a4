/*
 * Single-method hook that receives a micro mobility details fragment for binding.
 */
package app.orderhistory.listeners;

import am.quanoza.main.presentation.orderhistory.fragments.MicroMobilityDetailsFragment;

public interface MicroMobilityDetailsListener {
    void bindMicroMobilityDetails(MicroMobilityDetailsFragment microMobilityDetailsFragment);
}
