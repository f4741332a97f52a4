/*
 * Holds integer IDs for style resources as public, reassignable static fields.
 */
package app.resources.ids;

public abstract class StyleIds {
    public static int style_7f13021d = 2131952157;
    public static int style_7f1302b6 = 2131952310;
    public static int style_7f1302c2 = 2131952322;
    public static int style_7f1302c3 = 2131952323;
    public static int style_7f1303aa = 2131952554;
}
