/*
 * Maps a manufacturer response to OrderManufacturerModel, keeping only its name, and returns null
 * for a null response. LocationMapper uses it for a car's manufacturer.
 */
package app.onboarding.mapper;

import app.order.model.OrderManufacturerResponseModel;

import order.model.OrderManufacturerModel;

import mapper.Mapper;

public final class SingleValueMapper implements Mapper<OrderManufacturerResponseModel, OrderManufacturerModel> {
    public static final SingleValueMapper INSTANCE = new SingleValueMapper();

    private SingleValueMapper() {
    }

    @Override // mapper.Mapper
    public OrderManufacturerModel map(OrderManufacturerResponseModel response) {
        if (response == null) {
            return null;
        }
        return new OrderManufacturerModel(response.getName());
    }
}
