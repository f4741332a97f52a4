/*
 * Holds one public, non-final String tag that any code can reassign.
 */
package app.dashboard;

public abstract class LogTags {
    public static String tag = "j5.z";
}
