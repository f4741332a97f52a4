/*
 * Holds one tag string in a public static field that can be reassigned.
 */
package maintenance2;

public abstract class HandlerLogTag {
    public static String TAG = "v5.h";
}
