/*
 * Holds fourteen public static int values in ascending order. None is final, so any code may
 * reassign them, and every read sees the current value rather than a compiled-in copy.
 */
package app.concurrent;

public abstract class TextIds {
    public static int textIdA = 2131886141;
    public static int textIdB = 2131886188;
    public static int textIdC = 2131886221;
    public static int textIdD = 2131886224;
    public static int textIdE = 2131886381;
    public static int textIdF = 2131886382;
    public static int textIdG = 2131887065;
    public static int textIdH = 2131887181;
    public static int textIdI = 2131887228;
    public static int textIdJ = 2131887229;
    public static int textIdK = 2131887230;
    public static int textIdL = 2131887241;
    public static int textIdM = 2131887243;
    public static int textIdN = 2131887244;
}
