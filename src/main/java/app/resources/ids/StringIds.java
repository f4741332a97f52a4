/*
 * Holds integer IDs for string resources in public static fields.
 */
package app.resources.ids;

public abstract class StringIds {
    /**
     * Values rise in declaration order; from string_7f120008 onward they are consecutive, each one
     * above the previous.
     */
    public static int string_7f120003 = 2131886083;
    public static int string_7f120008 = 2131886088;
    public static int string_7f120009 = 2131886089;
    public static int string_7f12000a = 2131886090;
    public static int string_7f12000b = 2131886091;
    public static int string_7f12000c = 2131886092;
    public static int string_7f12000d = 2131886093;
    public static int string_7f12000e = 2131886094;
    public static int string_7f12000f = 2131886095;
    public static int string_7f120010 = 2131886096;
    public static int string_7f120011 = 2131886097;
    public static int string_7f120012 = 2131886098;
    public static int string_7f120013 = 2131886099;
}
