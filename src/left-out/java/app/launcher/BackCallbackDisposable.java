/*
 * Removes its BackCallback from where it was added when the enclosing DisposableEffect leaves
 * composition or restarts on new keys.
 */
package app.launcher;

import runtime.DisposableEffectResult;

public final class BackCallbackDisposable implements DisposableEffectResult {

    final BackCallback callback;

    public BackCallbackDisposable(final BackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dispose() {
        callback.remove();
    }
}
