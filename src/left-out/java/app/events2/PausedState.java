/*
 * An event state wrapping an IdleState, fixed at construction and read back by getValue().
 */
package app.events2;

public final class PausedState implements EventState {

    private final IdleState value;

    public PausedState(IdleState value) {
        this.value = value;
    }

    public final IdleState getValue() {
        return this.value;
    }

}
