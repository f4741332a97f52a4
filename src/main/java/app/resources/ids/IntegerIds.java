/*
 * Holds one integer resource ID in a public, mutable static field.
 */
package app.resources.ids;

public abstract class IntegerIds {
    public static int integer_7f050000 = 2131034112;
}
