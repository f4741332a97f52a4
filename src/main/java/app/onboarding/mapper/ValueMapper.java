/*
 * Maps a car type response to OrderCarTypeModel, copying car type, description and tariff id in
 * that order; null input gives null. OrderMapper uses it for the order's car type.
 */
package app.onboarding.mapper;

import app.order.model.OrderCarTypeResponseModel;

import order.model.OrderCarTypeModel;

import mapper.Mapper;

public final class ValueMapper implements Mapper<OrderCarTypeResponseModel, OrderCarTypeModel> {
    public static final ValueMapper INSTANCE = new ValueMapper();

    private ValueMapper() {
    }

    @Override // mapper.Mapper
    public OrderCarTypeModel map(OrderCarTypeResponseModel response) {
        if (response == null) {
            return null;
        }
        return new OrderCarTypeModel(response.getCarType(), response.getDescription(), response.getTariffId());
    }
}
