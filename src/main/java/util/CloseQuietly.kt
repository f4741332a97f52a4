package util

/**
 * Closes this, ignoring any exception close throws.
 */
fun AutoCloseable.closeQuietly() {
    try {
        close()
    } catch (e: Exception) {
    }
}
