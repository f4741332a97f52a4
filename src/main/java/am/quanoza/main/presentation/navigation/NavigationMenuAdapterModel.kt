/*
 * Holds one navigation menu row. Its type is the row's identity for diffing, and equality over all
 * five fields decides whether the row's content changed. equals, hashCode and toString are written
 * by hand to cover exactly those fields.
 */
package am.quanoza.main.presentation.navigation

import androidx.recyclerview.widget.DiffUtil
import menuitem.MenuItemType

class NavigationMenuAdapterModel(
    val type: MenuItemType,
    val title: String,
    val icon: Int,
    var isError: Boolean? = false,
    var actionCounter: Int = 0
) {

    companion object {

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<NavigationMenuAdapterModel> =
            object : DiffUtil.ItemCallback<NavigationMenuAdapterModel>() {
                // Rows are matched by type alone, so a changed title or counter on the same type
                // is treated as a content change of that row.
                override fun areItemsTheSame(oldItem: NavigationMenuAdapterModel, newItem: NavigationMenuAdapterModel) = oldItem.type == newItem.type

                // Relies on the overridden equals, which compares every field.
                override fun areContentsTheSame(oldItem: NavigationMenuAdapterModel, newItem: NavigationMenuAdapterModel) = oldItem == newItem
            }

        fun itemCallback(): DiffUtil.ItemCallback<NavigationMenuAdapterModel> {
            return DIFF_CALLBACK
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationMenuAdapterModel) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        // Comparing nullable Booleans means null and false count as different here.
        if (isError != other.isError) return false
        return actionCounter == other.actionCounter
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + icon.hashCode()
        // A null isError hashes as 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (isError?.hashCode() ?: 0)
        result = 31 * result + actionCounter.hashCode()
        return result
    }

    override fun toString(): String {
        return "NavigationMenuAdapterModel(type=$type, title=$title, icon=$icon, isError=$isError, actionCounter=$actionCounter)"
    }
}
