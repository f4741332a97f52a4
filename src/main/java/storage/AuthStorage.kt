package storage

import am.quanoza.main.presentation.GGApp
import android.content.Context
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The older version's store for lists kept per key (here: the intro slides already seen), as JSON in
 * the app's "SHARED_PREF" preferences.
 */
object AuthStorage {

    fun <T> putList(key: String, list: List<T>, serializer: KSerializer<T>) =
        GGApp.appContext.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE).edit()
            .putString(key, Json.encodeToString(ListSerializer(serializer), list)).apply()
}
