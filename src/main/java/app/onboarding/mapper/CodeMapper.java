/*
 * Converts a fare response into the order fare model by copying only its minimum price; a null
 * response yields null. ComboMapper uses the single shared INSTANCE.
 */
package app.onboarding.mapper;

import app.order.model.OrderSyveViaFareResponseModel;

import order.model.OrderSyveViaFareModel;

import mapper.Mapper;

public final class CodeMapper implements Mapper<OrderSyveViaFareResponseModel, OrderSyveViaFareModel> {
    public static final CodeMapper INSTANCE = new CodeMapper();

    private CodeMapper() {
    }

    @Override // mapper.Mapper
    public OrderSyveViaFareModel map(OrderSyveViaFareResponseModel response) {
        if (response == null) {
            return null;
        }
        return new OrderSyveViaFareModel(response.getMinPrice());
    }
}
