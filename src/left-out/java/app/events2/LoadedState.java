/*
 * An event state that wraps a LoadingState, set once in the constructor and read through
 * getValue().
 */
package app.events2;

public final class LoadedState implements EventState {

    private final LoadingState value;

    public LoadedState(LoadingState value) {
        this.value = value;
    }

    public final LoadingState getValue() {
        return this.value;
    }

}
