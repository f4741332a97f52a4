/*
 * Holds an ordered list of menu components, with one shared empty instance; its string form joins
 * the components with no separator.
 */
package textcontextmenu

class TextContextMenuData(
    val components: List<TextContextMenuComponent>
) {
    override fun toString(): String {
        return "TextContextMenuData(components=${components.joinToString("", "", "")})"
    }

    companion object {
        val EMPTY = TextContextMenuData(emptyList())
    }
}
