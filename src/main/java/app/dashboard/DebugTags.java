/*
 * Holds one public, non-final String tag that any code can reassign.
 */
package app.dashboard;

public abstract class DebugTags {
    public static String tag = "j5.z";
}
