/*
 * Room type converters that turn a nullable list of strings into JSON array text and back, passing
 * null through unchanged in both directions.
 */
package app.model3

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object StringListJsonCodec {
    private val json = Json {
        configureJson()
    }

    private val listSerializer = ListSerializer(String.serializer())

    @TypeConverter
    fun encode(list: List<String>?): String? {
        list ?: return null
        return json.encodeToString(listSerializer, list)
    }

    @TypeConverter
    fun decode(data: String?): List<String>? {
        data ?: return null
        // Malformed text makes decodeFromString throw rather than return null.
        return json.decodeFromString(listSerializer, data)
    }

    private fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
    }
}
