/*
 * Translates the response order status enum into the order model status by matching constant
 * names.
 */
package app.onboarding.mapper;

import order.model.OrderStatus;

import mapper.Mapper;

public final class StatusMapper implements Mapper<app.order.model.OrderStatus, OrderStatus> {
    public static final StatusMapper INSTANCE = new StatusMapper();

    private StatusMapper() {
    }

    @Override // mapper.Mapper
    public OrderStatus map(app.order.model.OrderStatus value) {
        OrderStatus orderStatus = null;
        // Switching on name() ties this mapping to the spelling of the source constants; a source
        // constant whose name is not listed below falls to the default case.
        String name = value != null ? value.name() : null;
        if (name != null) {
            switch (name) {
                case "SEARCHING":
                    orderStatus = OrderStatus.SEARCHING;
                    break;
                case "PROCESSING":
                    orderStatus = OrderStatus.PROCESSING;
                    break;
                case "ACCEPTED":
                    orderStatus = OrderStatus.ACCEPTED;
                    break;
                // WAITING is the only listed status whose name differs between the two enums: it
                // becomes ARRIVED.
                case "WAITING":
                    orderStatus = OrderStatus.ARRIVED;
                    break;
                case "CANCELED":
                    orderStatus = OrderStatus.CANCELED;
                    break;
                case "COMPLETED":
                    orderStatus = OrderStatus.COMPLETED;
                    break;
                case "UPCOMING":
                    orderStatus = OrderStatus.UPCOMING;
                    break;
                // Any name not listed, like a null input, leaves the result null.
                default:
                    break;
            }
        }
        return orderStatus;
    }
}
