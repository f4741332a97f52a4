/*
 * reject always throws IllegalArgumentException, whatever resource it receives, including null.
 */
package app.dashboard;

public abstract class UnsupportedCloser {
    public static void reject(Object resource) {
        throw new IllegalArgumentException();
    }
}
