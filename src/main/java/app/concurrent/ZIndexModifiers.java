/*
 * Appends a ZIndexElement carrying zIndex to the modifier chain and returns the combined Modifier.
 */
package app.concurrent;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.ZIndexElement;

public abstract class ZIndexModifiers {
    public static Modifier zIndex(Modifier modifier, float zIndex) {
        return modifier.then(new ZIndexElement(zIndex));
    }
}
