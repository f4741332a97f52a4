/*
 * A field-less event state; FailedState wraps one of these.
 */
package app.events2;

public final class StoppedState implements EventState {
}
