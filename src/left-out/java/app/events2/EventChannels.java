/*
 * Factory whose create() returns a new DefaultEventChannel on each call.
 */
package app.events2;

public abstract class EventChannels {

    public static final EventChannel create() {
        return new DefaultEventChannel();
    }
}
