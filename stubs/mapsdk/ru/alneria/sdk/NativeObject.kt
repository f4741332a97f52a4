// Stand-in for the missing map SDK's native-object base (no native library behind it).
package ru.alneria.sdk

open class NativeObject(protected val ptr: Long) : AutoCloseable {
    override fun close() {}
}

class NativeException(message: String) : Exception(message)
