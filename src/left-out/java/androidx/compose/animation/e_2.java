/*
 * Static helpers for a size-animation modifier. a attaches a SizeAnimationModifierElement with the
 * default alignment, b fills in defaults chosen by a bitmask and then delegates to a, and c and d
 * return and test a packed constant.
 */
package androidx.compose.animation;

import size.PackedSize;

import kotlin.jvm.functions.Function2;

import animationspec.AnimationSpec;
import animationspec.AnimationSpecs;
import animationspec.Thresholds;

import app.concurrent.Alignment;

import modifiers.ModifierWrappers;

public abstract class e_2 {
    // Both 32-bit halves set to Integer.MIN_VALUE.
    private static final long a = PackedSize.create(((long) Integer.MIN_VALUE & 0xFFFFFFFFL) | ((long) Integer.MIN_VALUE << 32));

    public static final androidx.compose.ui.d_2 a(androidx.compose.ui.d_2 modifier, AnimationSpec animationSpec, Function2 finishedListener) {
        // The element is handed to j on the wrapped modifier, along with the caller's spec and
        // listener.
        return ModifierWrappers.wrap(modifier).j(new SizeAnimationModifierElement(animationSpec, Alignment.Companion.defaultAlignment(), finishedListener));
    }

    // Bit 1 of defaultsMask selects the default spec, bit 2 drops the listener.
    public static androidx.compose.ui.d_2 b(androidx.compose.ui.d_2 modifier, AnimationSpec animationSpec, Function2 finishedListener, int defaultsMask, Object marker) {
        if ((defaultsMask & 1) != 0) {
            // With bit 1 set, the caller's spec is replaced by one built from these fixed
            // arguments; for example, mask 3 ends as a(modifier, this spec, null).
            animationSpec = AnimationSpecs.withDefaults(0.0f, 400.0f, PackedSize.box(Thresholds.forSize(PackedSize.Companion)), 1, null);
        }
        if ((defaultsMask & 2) != 0) {
            finishedListener = null;
        }
        return a(modifier, animationSpec, finishedListener);
    }

    public static final long c() {
        return a;
    }

    public static final boolean d(long size) {
        // Returns true for every packed size except the constant that c returns.
        return !PackedSize.areEqual(size, a);
    }
}
