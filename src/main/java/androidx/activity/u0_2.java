/*
 * Two public static ints that are not final, so any code can reassign them at runtime.
 */
package androidx.activity;

// Resource ids.
public abstract class u0_2 {
    public static int a = 2131363074;

    public static int b = 2131363435;
}
