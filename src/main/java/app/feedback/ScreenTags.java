/*
 * Static, reassignable tag string holding the same value as LogTags.tag.
 */
package app.feedback;

public abstract class ScreenTags {
    public static String tag = "b5.i";
}
