package app.map

import am.quanoza.main.presentation.main.neworder.NewOrderFragment
import am.quanoza.main.presentation.main.order.OrderFragment
import am.quanoza.main.presentation.main.order.SharedOrderFragment
import am.quanoza.main.presentation.shuttle.book.ShuttleBookFragment

object ScreenTracker {
    /**
     * Stays null until set. Then every is* check returns false and every isNot* check returns
     * true.
     */
    private var currentScreen: String? = null
    fun isNewOrderScreen() = currentScreen == NewOrderFragment::class.qualifiedName
    fun isNotOrderScreen() = currentScreen != OrderFragment::class.qualifiedName
    fun isNotSharedOrderScreen() = currentScreen != SharedOrderFragment::class.qualifiedName
    fun isSharedOrderScreen() = currentScreen == SharedOrderFragment::class.qualifiedName
    fun isShuttleBookScreen() = currentScreen == ShuttleBookFragment::class.qualifiedName
    /**
     * Name must be a fully qualified class name to match the checks.
     */
    fun setCurrentScreen(name: String?) {
        currentScreen = name
    }
}
