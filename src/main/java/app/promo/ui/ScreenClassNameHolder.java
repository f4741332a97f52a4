/*
 * Holds a mutable static class-name string that any caller can read.
 */
package app.promo.ui;

public abstract class ScreenClassNameHolder {
    public static String className = "m6.e";
}
