/*
 * Reads the measured header and bottom bar positions and turns them into map padding; run it only
 * after both views are laid out, or the heights read as zero.
 */
package am.quanoza.main.presentation.main.tariffs

import app.ui.binding.MainContentBinding
import app.ui.binding.MainScreenBinding2
import ru.alneria.sdk.map.Padding
import app.fragment.transition.dpToPx
import app.fragment.transition.getScreenY

// Keeps the visible map area between the header section and the bottom bar.
class MapPaddingUpdater(
    private val mainContent: MainContentBinding,
    private val mainScreen: MainScreenBinding2,
    private val fragment: TariffsFragment,
) : Runnable {
    override fun run() {
        val uiHeight = mainContent.root.height
        val bottomBar = mainScreen.bottomBar
        val bottomBarY = bottomBar.getScreenY()
        // Space from the bottom bar's screen top to the content height, plus 20 dp; e.g. height
        // 2000, bar at 1700, 20 dp = 50 px gives 350.
        val bottomBarHeight = uiHeight - bottomBarY + 20.dpToPx(mainScreen.root.context)
        // Header bottom edge in its parent's coordinates, truncated to Int.
        val upperBarY = (mainContent.headerSection.root.y + mainContent.headerSection.root.height).toInt()
        val topPadding = upperBarY + 20.dpToPx(mainScreen.root.context)
        val horizontPad = 32.dpToPx(mainScreen.root.context)
        // Both sides get the same 32 dp inset.
        fragment.map.setPadding(Padding(horizontPad, topPadding, horizontPad, bottomBarHeight))
    }
}
