/*
 * Maps its serialized item strings to menu item types, rebuilding the list on each read.
 */
package am.quanoza.main.app.models

import kotlinx.serialization.Serializable

@Serializable
data class DataX(
    val items: List<String>? = null,
    val sound: String? = null,
){
    val itemType: List<MenuItemType>
        get() {
            val list = mutableListOf<MenuItemType>()
            items?.let {
                for (type in it){
                    // Only "trips" maps; other strings are skipped and null items yield an empty
                    // list.
                    if (type == "trips") {
                        list.add(MenuItemType.TRIPS)
                    }
                }
            }
            return list
        }
}
