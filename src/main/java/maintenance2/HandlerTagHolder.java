/*
 * Holds the same tag string as HandlerLogTag, also public and non-final.
 */
package maintenance2;

public abstract class HandlerTagHolder {
    public static String TAG = "v5.h";
}
