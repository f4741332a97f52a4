/*
 * Refreshes the main view model only while the fragment reports suggestions shown; otherwise
 * nothing happens.
 */
package am.quanoza.main.presentation.main.neworder

internal class ReloadRunnable(private val fragment: NewOrderFragment) : Runnable {
    override fun run() {
        if (fragment.isSuggestionsShown) {
            NewOrderFragment.getMainViewModelFor(fragment).refresh()
        }
    }
}
