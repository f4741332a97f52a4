/*
 * Declares one method through which implementers inject into an EditUserInfoFragment.
 */
package app.profile;

import am.quanoza.main.presentation.settings.profile.EditUserInfoFragment;

public interface EditUserInfoInjector {
    void inject(EditUserInfoFragment fragment);
}
