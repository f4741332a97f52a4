package app.onboarding.mapper;

import app.order.model.OrderSurge;

import order.model.OrderTariffSurgeModel;

import mapper.Mapper;

public final class HandleMapper implements Mapper<OrderSurge, OrderTariffSurgeModel> {
    public static final HandleMapper INSTANCE = new HandleMapper();

    private HandleMapper() {
    }

    @Override // mapper.Mapper
    public OrderTariffSurgeModel map(OrderSurge response) {
        if (response == null) {
            return null;
        }
        // Null surge gives null; only the text is copied.
        return new OrderTariffSurgeModel(response.getText());
    }
}
