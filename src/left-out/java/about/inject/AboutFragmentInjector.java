package about.inject;

import am.quanoza.main.presentation.about.AboutFragment;

/**
 * Injection entry point for [AboutFragment].
 */
public interface AboutFragmentInjector {
    /**
     * Takes the fragment instance whose dependencies are to be filled.
     */
    void inject(AboutFragment fragment);
}
