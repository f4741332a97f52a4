package app.realtime;

import iu.e0_2;

/**
 * Realtime session lifecycle of start, stop and reset, plus access to its handle.
 */
public interface Session {
    void start();
    void stop();
    void reset();
    e0_2 getHandle();
}
