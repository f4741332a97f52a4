/*
 * Analytics switch that always reports enabled; no condition or setting is checked.
 */
package app.feedback;

public abstract class AnalyticsToggles {
    public static boolean isAnalyticsEnabled() {
        return true;
    }
}
