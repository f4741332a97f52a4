/*
 * Unregisters the held launcher when its DisposableEffect ends. It throws IllegalStateException if
 * the holder never received a launcher.
 */
package app.launcher;

import runtime.DisposableEffectResult;

public final class LauncherDisposable implements DisposableEffectResult {

    final ActivityLauncherHolder launcherHolder;

    public LauncherDisposable(ActivityLauncherHolder launcherHolder) {
        this.launcherHolder = launcherHolder;
    }

    @Override
    public void dispose() {
        launcherHolder.unregister();
    }
}
