/*
 * Holds a single shared string constant, USER_COMMENTS, whose value equals its name.
 */
package am.quanoza.main.app.data.comment;

public final class CommentManagerKt {
    public static final String USER_COMMENTS = "USER_COMMENTS";
}
