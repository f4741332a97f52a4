/*
 * Read side of an event stream: events() returns an untyped Flow, which EventChannel extends with
 * send methods.
 */
package app.events2;

import kotlinx.coroutines.flow.Flow;

public interface EventSource {

    Flow events();

}
