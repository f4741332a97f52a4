/*
 * Installs a back-press handler for as long as the call stays in composition. One BackCallback is
 * remembered per call site. A SideEffect copies the latest enabled flag onto it after each applied
 * composition. A DisposableEffect adds it to the owner's dispatcher, tied to the
 * LocalLifecycleOwner, and removes it on disposal. The callback reads onBack from State on each
 * press. When both arguments are reported unchanged the body is skipped, and a restart lambda
 * re-enters BackHandler with the same arguments.
 */
package app.launcher;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.ComposerKt;
import runtime.DisposableEffectResult;
import runtime.DisposableEffectScope;
import runtime.EffectsKt;
import runtime.RecomposeScopeImplKt;
import runtime.ScopeUpdateScope;
import runtime.SnapshotStateKt;
import runtime.State;

public abstract class BackHandlerComposables {
    public static final void BackHandler(boolean enabled, final Function0 onBack, final Composer composer, final int changedFlags, final int defaultFlags) {
        final Composer startedComposer = composer.startRestartGroup(-361453782);
        // Bit 0 of defaultFlags means enabled was omitted by the caller.
        final int enabledDefault = defaultFlags & 1;
        int dirty;
        // An omitted enabled gets both of its change bits set (6). Otherwise, when the caller left
        // those bits clear, 4 means changed and 2 means unchanged.
        if (enabledDefault != 0) {
            dirty = changedFlags | 6;
        } else if ((changedFlags & 6) == 0) {
            dirty = (startedComposer.changed(enabled) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        // onBack uses bits 4 and 5 the same way: 0x30 when omitted, 32 when changed and 16 when
        // unchanged.
        if ((defaultFlags & 2) != 0) {
            dirty |= 0x30;
        } else if ((changedFlags & 0x30) == 0) {
            dirty |= startedComposer.changedInstance(onBack) ? 32 : 16;
        }
        // 0x13 selects bit 0 and the two unchanged bits, and 18 means both arguments are unchanged
        // with bit 0 clear. For example, changedFlags 0 with the same enabled and the same onBack
        // gives 2 | 16 = 18, so a skipping composer jumps to the group end.
        if ((dirty & 0x13) == 18 && startedComposer.getSkipping()) {
            startedComposer.skipToGroupEnd();
        } else {
            // The default of true is applied only when the body actually runs.
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-361453782, dirty, -1, "androidx.activity.compose.BackHandler (BackHandler.kt:81)");
            }
            final State currentOnBack = SnapshotStateKt.rememberUpdatedState(onBack, startedComposer, dirty >> 3 & 0xE);
            Object u = startedComposer.rememberedValue();
            final Composer.Companion companion = Composer.Companion;
            if (u == companion.getEmpty()) {
                // The callback is created once with the initial enabled value; later values reach
                // it only through the side effect below.
                u = new BackCallback(enabled, currentOnBack);
                startedComposer.updateRememberedValue(u);
            }
            final BackCallback backCallback = (BackCallback) u;
            // (dirty & 0xE) == 4 holds when enabled changed, which rebuilds the lambda so it
            // captures the new value.
            final boolean changed = startedComposer.changedInstance(backCallback) | ((dirty & 0xE) == 4);
            Object enableEffect = startedComposer.rememberedValue();
            if (changed || enableEffect == companion.getEmpty()) {
                final boolean enabledValue = enabled;
                enableEffect = (Function0) () -> updateEnabled(backCallback, enabledValue);
                startedComposer.updateRememberedValue(enableEffect);
            }
            EffectsKt.SideEffect((Function0) enableEffect, startedComposer, 0);
            final OnBackPressedDispatcherOwner current = OnBackPressedDispatcherOwnerLocal.INSTANCE.getCurrent(startedComposer, 6);
            if (current == null) {
                throw new IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner");
            }
            final OnBackPressedDispatcher onBackPressedDispatcher = current.getOnBackPressedDispatcher();
            final LifecycleOwner lifecycleOwner = (LifecycleOwner) startedComposer.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner());
            // A new dispatcher, lifecycle owner or callback rebuilds the registration lambda. The
            // effect itself re-runs when the lifecycle owner or dispatcher changes, removing the
            // old registration first.
            final boolean registrationChanged = startedComposer.changedInstance(onBackPressedDispatcher) | startedComposer.changedInstance(lifecycleOwner) | startedComposer.changedInstance(backCallback);
            Object u2 = startedComposer.rememberedValue();
            if (registrationChanged || u2 == companion.getEmpty()) {
                u2 = (Function1) scope -> addCallback(onBackPressedDispatcher, lifecycleOwner, backCallback, (DisposableEffectScope) scope);
                startedComposer.updateRememberedValue(u2);
            }
            EffectsKt.DisposableEffect(lifecycleOwner, onBackPressedDispatcher, (Function1) u2, startedComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // When a restart scope is returned, it is given a lambda that recomposes this call on its
        // own with the same arguments.
        final ScopeUpdateScope endRestartGroup = startedComposer.endRestartGroup();
        if (endRestartGroup != null) {
            final boolean enabledValue = enabled;
            endRestartGroup.updateScope((Function2) (nextComposer, it) -> restartBackHandler(enabledValue, onBack, changedFlags, defaultFlags, (Composer) nextComposer, (Integer) it));
        }
    }

    private static final Function0 currentOnBack(final State onBackState) {
        return (Function0) onBackState.getValue();
    }

    private static final Unit updateEnabled(final BackCallback callback, final boolean enabled) {
        callback.setEnabled(enabled);
        return Unit.INSTANCE;
    }

    private static final DisposableEffectResult addCallback(final OnBackPressedDispatcher onBackPressedDispatcher, final LifecycleOwner lifecycleOwner, final BackCallback callback, final DisposableEffectScope scope) {
        onBackPressedDispatcher.addCallback(lifecycleOwner, callback);
        return new BackCallbackDisposable(callback);
    }

    private static final Unit restartBackHandler(final boolean enabled, final Function0 onBack, final int changedFlags, final int defaultFlags, final Composer composer, final int it) {
        // Bit 0 is added to changedFlags before updateChangedFlags. defaultFlags passes through
        // unchanged, so an argument the caller omitted stays marked as omitted.
        BackHandler(enabled, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }

    public static final Function0 getOnBack(final State onBackState) {
        return currentOnBack(onBackState);
    }
}
