/*
 * Converts an active-orders response into OrdersModel by passing each order through OrderMapper.
 */
package app.onboarding.mapper;

import java.util.ArrayList;

import app.order.model.ActiveOrders;
import app.order.model.OrderResponseModel;

import order.model.Order;
import order.model.OrdersModel;

import mapper.Mapper;

public final class OrderListMapper implements Mapper<ActiveOrders, OrdersModel> {
    public static final OrderListMapper INSTANCE = new OrderListMapper();

    private OrderListMapper() {
    }

    @Override // mapper.Mapper
    public OrdersModel map(ActiveOrders response) {
        // Both a null response and a null order list yield null rather than an empty OrdersModel.
        if ((response != null ? response.getOrders() : null) == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // Null orders are dropped, since OrderMapper maps them to null, so the result may be
        // shorter than the input.
        for (OrderResponseModel orderResponseModel : response.getOrders()) {
            Order.OrderModel orderModel = OrderMapper.INSTANCE.map(orderResponseModel);
            if (orderModel != null) {
                arrayList.add(orderModel);
            }
        }
        return new OrdersModel(arrayList);
    }
}
