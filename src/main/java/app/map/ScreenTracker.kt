/*
 * Records the current screen name and compares it with particular fragment classes by simple name.
 * It starts as null, so before setCurrentScreen is called only the isNot checks return true.
 */
package app.map

import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.main.order.OrderFragment
import am.quanoza.main.presentation.main.order.SharedOrderFragment
import am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment

object ScreenTracker {
    private var currentScreen: String? = null
    fun isNewOrderScreen() = currentScreen == NewOrderFragment::class.java.simpleName
    /**
     * Negated checks are true for any other name, null included.
     */
    fun isNotOrderScreen() = currentScreen != OrderFragment::class.java.simpleName
    fun isNotSharedOrderScreen() = currentScreen != SharedOrderFragment::class.java.simpleName
    fun isSharedOrderScreen() = currentScreen == SharedOrderFragment::class.java.simpleName
    fun isShuttleBookScreen() = currentScreen == ShuttleBookFragment::class.java.simpleName
    /**
     * Name is the fragment tag, the class simple name, as the checks compare it.
     */
    fun setCurrentScreen(name: String?) {
        // Passing null brings back the start state, where no equality check matches.
        currentScreen = name
    }
}
