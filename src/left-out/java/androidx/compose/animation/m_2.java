/*
 * Size transform built from a fixed enabled flag and a function that picks the animation spec from
 * the initial and target sizes.
 */
package androidx.compose.animation;

import size.PackedSize;

import kotlin.jvm.functions.Function2;

import transition.SizeTransform;

import animationspec.AnimationSpec;

final class m_2 implements SizeTransform {
    private final boolean a;
    private final Function2 b;

    public m_2(boolean enabled, Function2 specProvider) {
        this.a = enabled;
        this.b = specProvider;
    }

    @Override
    public boolean isEnabled() {
        return this.a;
    }

    @Override
    public AnimationSpec getSpec(long initialSize, long targetSize) {
        // Both sizes are boxed before the call; a result that is not an AnimationSpec throws
        // ClassCastException.
        return (AnimationSpec)this.b.invoke(PackedSize.box(initialSize), PackedSize.box(targetSize));
    }
}
