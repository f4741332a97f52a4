package maintenance2;

import am.quanoza.main.presentation.maintenance.MaintenanceDetailsFragment;

/**
 * Injection entry point for [MaintenanceDetailsFragment].
 */
public interface MaintenanceDetailsFragmentInjector {
    /**
     * Takes the fragment instance whose dependencies are to be filled.
     */
    void inject(MaintenanceDetailsFragment fragment);
}
