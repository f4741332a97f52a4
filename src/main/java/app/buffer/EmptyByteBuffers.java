/*
 * empty returns a new zero-capacity heap ByteBuffer on each call, so no buffer is shared.
 */
package app.buffer;

import java.nio.ByteBuffer;

public abstract class EmptyByteBuffers {
    public static ByteBuffer empty() {
        return ByteBuffer.allocate(0);
    }
}
