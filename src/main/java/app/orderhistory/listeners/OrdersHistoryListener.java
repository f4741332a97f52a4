/*
 * Single-method hook that receives an orders history fragment to bind.
 */
package app.orderhistory.listeners;

import am.quanoza.main.presentation.orderhistory.fragments.OrdersHistoryFragment;

public interface OrdersHistoryListener {
    void bindOrdersHistory(OrdersHistoryFragment ordersHistoryFragment);
}
