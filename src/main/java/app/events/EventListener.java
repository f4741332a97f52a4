/*
 * Callback that receives an event type together with an untyped payload object.
 */
package app.events;

public interface EventListener {
    void onEvent(EventType eventType, Object obj);
}
