/*
 * Holds a public, mutable static tag string, same text as ProfileTags.
 */
package app.profile;

public abstract class ProfileNavTags {
    public static String TAG = "r6.h";
}
