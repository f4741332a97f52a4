/*
 * Holds integer IDs for color resources as public static, non-final fields, so each can be
 * reassigned at runtime.
 */
package app.resources.ids;

public abstract class ColorIds {
    public static int color_7f060005 = 2131099653;
    public static int color_7f060006 = 2131099654;
    public static int color_7f060013 = 2131099667;
    public static int color_7f060014 = 2131099668;
    public static int color_7f060015 = 2131099669;
    public static int color_7f060016 = 2131099670;
    public static int color_7f060017 = 2131099671;
    public static int color_7f060018 = 2131099672;
}
