/*
 * An event state wrapping an IdleState, shaped like PausedState but a distinct type.
 */
package app.events2;

public final class RunningState implements EventState {

    private final IdleState value;

    public RunningState(IdleState value) {
        this.value = value;
    }

    public final IdleState getValue() {
        return this.value;
    }

}
