/*
 * Lifecycle contract with start, stop and reset calls, plus a SharedFlow handle.
 */
package app.realtime;

import kotlinx.coroutines.flow.SharedFlow;

public interface Session {
    void start();
    void stop();
    void reset();
    SharedFlow getHandle();
}
