/*
 * An event state that wraps a StoppedState, fixed at construction and read through getValue().
 */
package app.events2;

public final class FailedState implements EventState {

    private final StoppedState value;

    public FailedState(StoppedState value) {
        this.value = value;
    }

    public final StoppedState getValue() {
        return this.value;
    }

}
