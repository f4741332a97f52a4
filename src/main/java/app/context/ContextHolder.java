/*
 * Wraps one Android Context that is fixed at construction; only code in this package can read it
 * back.
 */
package app.context;

import android.content.Context;

public final class ContextHolder {

    private final Context context;

    public ContextHolder(final Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}
