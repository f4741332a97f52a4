/*
 * Feature switch that always returns true without checking any condition.
 */
package app.feedback;

public abstract class FeatureToggles {
    public static boolean isFeatureEnabled() {
        return true;
    }
}
