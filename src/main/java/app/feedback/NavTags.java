/*
 * Static, reassignable tag string holding the same value as DialogTags.tag.
 */
package app.feedback;

public abstract class NavTags {
    public static String tag = "b5.n";
}
