/*
 * isEnabled takes no input and returns true on every call.
 */
package app.dashboard;

public abstract class BuildFlags {
    public static boolean isEnabled() {
        return true;
    }
}
