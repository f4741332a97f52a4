/*
 * Closed set of states, each subclass wrapping at most one payload value; because the hierarchy is
 * sealed, a when over OrderState can cover every case without an else branch.
 */
package app.order.state

import app.order.model.OrderInfoModel
import app.order.model.OrderSearchingModel
import menu.MenuErrorItemStateModel
import order.model.DriverLocation
import order.model.Order
import shortcut.FloatingMessageModel
import shortcut.ShortcutModel

sealed class OrderState {

    class Ordered(val order: Order.OrderModel) : OrderState()
    class DriverLocated(val driverLocation: DriverLocation) : OrderState()
    class Text(val text: String?) : OrderState()
    class Notice(val message: MenuErrorItemStateModel) : OrderState()
    class Shortcut(val shortcut: ShortcutModel) : OrderState()
    class OrderDetails(val order: Order.OrderModel) : OrderState()
    class OrderInfo(val order: OrderInfoModel) : OrderState()
    class OrderSearching(val orderSearchingModel: OrderSearchingModel) : OrderState()
    class FloatingMessage(val floatingMessageModel: FloatingMessageModel) : OrderState()
    /**
     * A plain class, not an object, so each Empty() is a new instance and equality is by
     * reference.
     */
    class Empty : OrderState()
    class Delay(val delay: Long) : OrderState()
}
