/*
 * Sealed base with one concrete, empty subclass, OrderModelBaseImpl.
 */
package order.model

sealed class OrderModelBase {

    class OrderModelBaseImpl : OrderModelBase()
}
