/*
 * Converts between values and JSON text with kotlinx.serialization, and between JsonElement trees
 * and plain Kotlin maps, lists and primitives. Every encode and decode goes through the json
 * property. The list variants wrap the element serializer in ListSerializer, so their text is a
 * JSON array. toAny and toJsonElement walk trees recursively.
 */
package app.ui.util

import app.fragment.transition.getJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/** JSON text conversions over the app's shared Json (getJson). */
object JsonCodec {
    /**
     * A getter, not a stored value: getJson() is called again on each access, so every conversion
     * uses the instance it returns at that moment.
     */
    val json get() = getJson()

    fun <T> encode(value: T, serializer: KSerializer<T>): String = json.encodeToString(serializer, value)

    /**
     * Malformed text, or a shape the serializer rejects, makes decodeFromString throw; the error
     * is not turned into null here.
     */
    fun <T> decode(string: String, serializer: KSerializer<T>): T? = json.decodeFromString(serializer, string)

    fun <T> encodeList(list: List<T>, serializer: KSerializer<T>): String =
        json.encodeToString(ListSerializer(serializer), list)

    fun <T> decodeList(string: String, serializer: KSerializer<T>): List<T>? =
        json.decodeFromString(ListSerializer(serializer), string)

    /** Objects become maps, arrays lists, primitives String, Boolean, Long or Double. */
    fun toAny(element: JsonElement): Any = when (element) {
        is JsonObject -> element.mapValues { toAny(it.value) }
        is JsonArray -> element.map { toAny(it) }
        is JsonPrimitive -> if (element.isString) element.content
            else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull ?: element.content
    }

    /**
     * Map keys go through toString, so mapOf(1 to listOf(true, null)) becomes {"1":[true,null]}.
     * Values of types not matched here, such as enums, are stored as their toString text.
     */
    fun toJsonElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJsonElement(it.value) })
        is List<*> -> JsonArray(value.map { toJsonElement(it) })
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    }
}
