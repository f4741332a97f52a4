/*
 * Holds a public, mutable static tag string, same text as ProfileNavTags.
 */
package app.profile;

public abstract class ProfileTags {
    public static String TAG = "r6.h";
}
