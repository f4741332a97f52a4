/*
 * Holds one public, non-final tag string, which any caller may reassign.
 */
package app.feedback;

public abstract class DialogTags {
    public static String tag = "b5.n";
}
