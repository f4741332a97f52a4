package utils

// Closes a map subscription; a failure while closing is ignored.
fun closeSafely(closeable: AutoCloseable) {
    runCatching { closeable.close() }
}
