/*
 * Holds a single switch whose isEnabled() returns true on every call.
 */
package app.tariff;

public abstract class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
