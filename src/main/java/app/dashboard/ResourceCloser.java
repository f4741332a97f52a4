/*
 * Releases a resource with the method its type needs. Types are checked in order (AutoCloseable,
 * ExecutorService, TypedArray, MediaMetadataRetriever, MediaDrm), and the first match wins. Any
 * other type goes to UnsupportedCloser.reject, which throws IllegalArgumentException.
 */
package app.dashboard;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;

public abstract class ResourceCloser {
    public static void closeQuietly(Object resource) {
        try {
            // AutoCloseable is checked first, so an object that also matches a later type is
            // released through close().
            if (resource instanceof AutoCloseable) {
                ((AutoCloseable) resource).close();
                return;
            }
            if (resource instanceof ExecutorService) {
                ExecutorShutdown.shutdownAndAwait((ExecutorService) resource);
                return;
            }
            if (resource instanceof TypedArray) {
                ((TypedArray) resource).recycle();
                return;
            }
            if (resource instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) resource).release();
                return;
            }
            if (resource instanceof MediaDrm) {
                ((MediaDrm) resource).release();
                return;
            }
            UnsupportedCloser.reject(resource);
        } catch (Throwable throwable) {
            // rethrows checked exceptions from close() without wrapping them
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
