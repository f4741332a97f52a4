/*
 * Single-method contract that renders into a SlotScope, given a Composer and an int changed value.
 */
package material;

import runtime.Composer;

public interface SlotRenderer {

    void render(SlotScope scope, Composer composer, int changed);
}
