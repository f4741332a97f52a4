/*
 * A back callback that on each press invokes the onBack lambda currently held in the state, so
 * newer lambdas apply without re-adding the callback.
 */
package app.launcher;

import androidx.activity.OnBackPressedCallback;

import runtime.State;

public final class BackCallback extends OnBackPressedCallback {

    final State onBackState;

    BackCallback(boolean enabled, final State onBackState) {
        super(enabled);
        this.onBackState = onBackState;
    }

    @Override
    public void handleOnBackPressed() {
        BackHandlerComposables.getOnBack(onBackState).invoke();
    }
}
