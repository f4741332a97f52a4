package app.onboarding.mapper;

import app.order.model.OrderSyveViaFareResponseModel;

import order.model.OrderTariffFareModel;

import mapper.Mapper;

public final class CodeMapper implements Mapper<OrderSyveViaFareResponseModel, OrderTariffFareModel> {
    public static final CodeMapper INSTANCE = new CodeMapper();

    private CodeMapper() {
    }

    @Override // mapper.Mapper
    public OrderTariffFareModel map(OrderSyveViaFareResponseModel response) {
        if (response == null) {
            return null;
        }
        // Null fare gives null; only the minimum price is copied.
        return new OrderTariffFareModel(response.getMinPrice());
    }
}
