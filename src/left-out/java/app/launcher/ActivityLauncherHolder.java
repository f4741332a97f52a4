/*
 * Holds the launcher that a registry hands back and forwards launch and unregister calls to it.
 * Both calls throw IllegalStateException until setLauncher has stored a non-null launcher.
 */
package app.launcher;

import activityresult.ActivityLauncher;

import androidx.core.app.ActivityOptionsCompat;

public final class ActivityLauncherHolder {

    private ActivityLauncher launcher;

    public final void launch(final Object input, final ActivityOptionsCompat options) {
        final ActivityLauncher current = launcher;
        if (current == null) throw new IllegalStateException("Launcher has not been initialized");
        current.launch(input, options);
    }

    /**
     * Called again on each re-registration, which replaces the previous launcher.
     */
    public final void setLauncher(final ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    public final void unregister() {
        final ActivityLauncher current = launcher;
        if (current == null) throw new IllegalStateException("Launcher has not been initialized");
        current.unregister();
    }
}
