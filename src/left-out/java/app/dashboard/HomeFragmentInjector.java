/*
 * Declares one method, inject, which receives a HomeFragment instance.
 */
package app.dashboard;

import am.quanoza.main.presentation.main.home.HomeFragment;

public interface HomeFragmentInjector {
    void inject(HomeFragment homeFragment);
}
