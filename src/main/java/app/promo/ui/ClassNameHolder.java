/*
 * Holds a mutable static class-name string that any caller can read.
 */
package app.promo.ui;

public abstract class ClassNameHolder {
    public static String className = "m6.e";
}
