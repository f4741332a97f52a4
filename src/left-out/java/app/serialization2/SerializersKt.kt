package app.serialization2

import kotlin.reflect.KClass
import support.builtinSerializerOrNull
import support.compiledSerializerOrNull
import support.serializerNotRegistered

// Returns the serializer for this class or fails when none is registered.
fun <T : Any> KClass<T>.serializerOrThrow(): KSerializer<T> =
    serializerOrNull() ?: serializerNotRegistered()

// Prefers the compiled serializer and falls back to the built-in one.
fun <T : Any> KClass<T>.serializerOrFallback(): KSerializer<T>? =
    compiledSerializerOrNull() ?: builtinSerializerOrNull()
