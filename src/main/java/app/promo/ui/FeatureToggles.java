/*
 * Static check that returns true on every call, with no condition.
 */
package app.promo.ui;

public abstract class FeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
