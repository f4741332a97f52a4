/*
 * isEnabled always returns true, so every check of it passes.
 */
package maintenance2;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
