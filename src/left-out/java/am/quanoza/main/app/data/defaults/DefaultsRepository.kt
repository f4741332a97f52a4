/*
 * Chooses which car type to preselect by trying several sources in a fixed order: a saved default,
 * a region match from a JSON list in remote config, a remote-config number, the last used type,
 * and finally the first offered type. A zero from any source counts as unset and passes to the
 * next source. The region list is decoded once and kept in the object.
 */
package am.quanoza.main.app.data.defaults

import am.quanoza.main.app.models.CarType
import am.quanoza.main.app.models.FirebaseAnalyticsLogs
import am.quanoza.main.app.network.getJsonConverter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.serialization.decodeFromString
import ol.AnalyticsProperty
import p.PrefsStore

object DefaultsRepository {

    private var serialized: List<DefaultType>? = null

    fun getDefaultType(types: List<CarType>?): Int {

        val lastCategory: Int = PrefsStore.loadIntFromPreference("def_car_type")

        val funcCategory =
            FirebaseRemoteConfig.getInstance().getLong("car_type")
                .toInt()
        val regionsCategory =
            FirebaseRemoteConfig.getInstance().getString("car_type_region")
        val currentCategory: Int =
            PrefsStore.loadIntFromPreference("last_used_car_type")

        // With no types offered, 0 is returned even if a default is saved.
        if (types.isNullOrEmpty())
            return 0

        if (lastCategory != 0)
            return lastCategory

        // Region specific default, if the region is listed in remote config
        if (regionsCategory.isNotEmpty()) {
            // Only the first type's region is matched; for example, regionId 5 with
            // [{region:5,type:2}] returns 2.
            val defRegion = types[0].regionId
            if(serialized == null) {
                serialized =
                    getJsonConverter().decodeFromString<List<DefaultType>>(regionsCategory)
            }
            serialized?.let { regArray ->
                for (cat in regArray)
                    if (cat.region == defRegion)
                        return cat.type
            }
        }

        if (funcCategory != 0)
            return funcCategory

        if (currentCategory != 0)
            return currentCategory

        // Only this last fallback reports the chosen type as a user property.
        val type = types[0].typeId
        FirebaseAnalyticsLogs.setUserProperties(AnalyticsProperty("user_settings_default_car_type", type))
        return type
    }
}
