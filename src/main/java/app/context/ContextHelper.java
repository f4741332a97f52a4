/*
 * A Dagger provider helper: contextOf takes the Context out of a ContextHolder and fails through
 * checkNotNullFromProvides if it is null.
 */
package app.context;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextHelper implements Factory {

    public static Context contextOf(final ContextHolder holder) {
        return Preconditions.checkNotNullFromProvides(holder.getContext());
    }
}
