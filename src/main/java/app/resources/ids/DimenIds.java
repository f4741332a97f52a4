/*
 * Holds integer IDs for dimension resources as public static, reassignable fields.
 */
package app.resources.ids;

public abstract class DimenIds {
    public static int dimen_7f070016 = 2131165206;
    public static int dimen_7f070017 = 2131165207;
    public static int dimen_7f07003b = 2131165243;
    public static int dimen_7f07003c = 2131165244;
    public static int dimen_7f07003d = 2131165245;
}
