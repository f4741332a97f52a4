/*
 * Builds a launcher object that stays the same across recompositions while its registration
 * follows the registry, key and contract. A random key is made once and kept through
 * rememberSaveable, and an ActivityLauncherHolder and the returned EstimateModel are remembered. A
 * DisposableEffect registers with the registry, stores the resulting launcher in the holder and
 * unregisters it on disposal. Results go to whichever onResult was passed most recently, read
 * through State when the result arrives.
 */
package app.launcher;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import activityresult.ActivityResultRegistry;
import activityresult.ActivityResultRegistryOwner;

import resultcontract.ActivityResultContract;

import runtime.Composer;
import runtime.ComposerKt;
import runtime.DisposableEffectResult;
import runtime.DisposableEffectScope;
import runtime.EffectsKt;
import runtime.SnapshotStateKt;
import runtime.State;

import saveable.RememberSaveableKt;

public abstract class ActivityResultComposables {
    public static final EstimateModel rememberLauncher(final ActivityResultContract contract, final Function1 onResult, final Composer composer, final int changedFlags) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1408504823, changedFlags, -1, "androidx.activity.compose.rememberLauncherForActivityResult (ActivityResultRegistry.kt:82)");
        }
        // Masking with 14 keeps the contract's three change bits of changedFlags; the next line
        // shifts by 3 to reach onResult's bits.
        final State currentContract = SnapshotStateKt.rememberUpdatedState(contract, composer, changedFlags & 14);
        final State currentOnResult = SnapshotStateKt.rememberUpdatedState(onResult, composer, changedFlags >> 3 & 14);
        final Object[] objects2 = new Object[0];
        Object u = composer.rememberedValue();
        final Composer.Companion companion = Composer.Companion;
        // The key factory is remembered so the same lambda goes to rememberSaveable, which calls
        // it to generate a key only when nothing is restored.
        if (u == companion.getEmpty()) {
            u = (Function0) () -> createKey();
            composer.updateRememberedValue(u);
        }
        final String key = (String) RememberSaveableKt.rememberSaveable(objects2, null, null, (Function0) u, composer, 3072, 6);
        final ActivityResultRegistryOwner local2 = ActivityResultRegistryOwnerLocal.INSTANCE.getCurrent(composer, 6);
        // Launching needs a registry, so composing without a registry owner fails here.
        if (local2 == null) {
            throw new IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
        }
        final ActivityResultRegistry registry = local2.getActivityResultRegistry();
        Object u2 = composer.rememberedValue();
        if (u2 == companion.getEmpty()) {
            u2 = new ActivityLauncherHolder();
            composer.updateRememberedValue(u2);
        }
        final ActivityLauncherHolder launcherHolder = (ActivityLauncherHolder) u2;
        Object u3 = composer.rememberedValue();
        if (u3 == companion.getEmpty()) {
            u3 = new EstimateModel(launcherHolder, currentContract);
            composer.updateRememberedValue(u3);
        }
        final EstimateModel activityResultLauncher = (EstimateModel) u3;
        // A change in any of these inputs rebuilds the effect lambda, so it captures the current
        // registry, key and contract.
        final boolean changed = composer.changedInstance(launcherHolder) | composer.changedInstance(registry) | composer.changed(key) | composer.changedInstance(contract) | composer.changed(currentOnResult);
        Object value = composer.rememberedValue();
        if (changed || value == companion.getEmpty()) {
            value = (Function1) scope -> registerLauncher(launcherHolder, registry, key, contract, currentOnResult, (DisposableEffectScope) scope);
            composer.updateRememberedValue(value);
        }
        // Keyed on registry, key and contract. If any of them changes, the old registration's
        // LauncherDisposable unregisters before registerLauncher runs with the new values. The
        // shift by 6 moves the contract's bits into the third key's slot: 14 << 6 = 896.
        EffectsKt.DisposableEffect(registry, key, contract, (Function1) value, composer, changedFlags << 6 & 896);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return activityResultLauncher;
    }

    private static final String createKey() {
        return UUID.randomUUID().toString();
    }

    private static final DisposableEffectResult registerLauncher(final ActivityLauncherHolder launcherHolder, final ActivityResultRegistry registry, final String key, final ActivityResultContract contract, final State currentOnResult, final DisposableEffectScope scope) {
        // The callback reads currentOnResult when a result arrives, not at registration, so a new
        // onResult needs no re-registration.
        launcherHolder.setLauncher(registry.register(key, contract, result -> deliverResult(currentOnResult, result)));
        return new LauncherDisposable(launcherHolder);
    }

    private static final void deliverResult(final State currentOnResult, final Object result) {
        ((Function1) currentOnResult.getValue()).invoke(result);
    }
}
