/*
 * Maps a surge response to OrderSyveViaSurgeModel by carrying over only its text, and returns null
 * for a null response. ComboMapper calls it for the surge part of the details.
 */
package app.onboarding.mapper;

import app.order.model.OrderSyveViaSurgeResponseModel;

import order.model.OrderSyveViaSurgeModel;

import mapper.Mapper;

public final class HandleMapper implements Mapper<OrderSyveViaSurgeResponseModel, OrderSyveViaSurgeModel> {
    public static final HandleMapper INSTANCE = new HandleMapper();

    private HandleMapper() {
    }

    @Override // mapper.Mapper
    public OrderSyveViaSurgeModel map(OrderSyveViaSurgeResponseModel response) {
        if (response == null) {
            return null;
        }
        return new OrderSyveViaSurgeModel(response.getText());
    }
}
