/*
 * Holds an enabled flag and an optional disabled message, with no serialization annotations,
 * unlike ShortcutStateResponseModel.
 */
package shortcut

data class StateModel(
    val isEnabled : Boolean,
    val disabledStateMessage : String?
)
