package app.events2;

import flow.Flow;

public interface EventSource {

    /**
     * The default channel returns the same shared flow on every call.
     */
    Flow events();

}
