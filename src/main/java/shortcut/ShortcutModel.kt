/*
 * Holds one shortcut's display and behavior data; icon, names, floating message and the ttl fields
 * are mutable, so they can change after the model is built.
 */
package shortcut

import app.ui.binding.ShimmerLoadingBinding

/**
 * Only itemShortcutBinding has a default (null), so callers may leave it out when constructing the
 * model.
 */
data class ShortcutModel(
    val id: Int,
    val type: ShortcutType,
    var icon: Any?,
    var nameStrRes: Int?,
    var nameStr: String?,
    val typeKey: ServiceType?,
    val badge: BadgeModel?,
    var floatingMessageModel: FloatingMessageModel?,
    val stateModel: StateModel,
    val shuttleLineId: Long?,
    val tariffComboId: Long?,
    var ttl: Long?,
    var ttlAlreadyStarted: Boolean,
    val url: String?,
    var itemShortcutBinding: ShimmerLoadingBinding? = null
)
