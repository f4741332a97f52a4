/*
 * Static tag string, not final, so any code may replace it.
 */
package app.feedback;

public abstract class LogTags {
    public static String tag = "b5.i";
}
