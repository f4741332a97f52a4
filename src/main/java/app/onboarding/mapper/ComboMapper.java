/*
 * Builds the model for a tariff option's details by handing the fare to CodeMapper and the surge
 * to HandleMapper. A null response yields null, and each part stays null when its own source is
 * missing.
 */
package app.onboarding.mapper;

import app.order.model.OrderSyveViaResponseModel;

import order.model.OrderSyveViaModel;

import mapper.Mapper;

public final class ComboMapper implements Mapper<OrderSyveViaResponseModel, OrderSyveViaModel> {
    public static final ComboMapper INSTANCE = new ComboMapper();

    private ComboMapper() {
    }

    @Override // mapper.Mapper
    public OrderSyveViaModel map(OrderSyveViaResponseModel response) {
        if (response == null) {
            return null;
        }
        return new OrderSyveViaModel(CodeMapper.INSTANCE.map(response.getFare()), HandleMapper.INSTANCE.map(response.getSurge()));
    }
}
