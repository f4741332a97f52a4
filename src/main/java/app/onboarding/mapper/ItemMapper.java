/*
 * Maps one address response to OrderAddressModel. Its location goes through CoordinatesMapper, so
 * missing coordinates leave the location null, and a null response yields null.
 */
package app.onboarding.mapper;

import app.order.model.OrderAddressResponseModel;

import order.model.OrderAddressModel;

import mapper.Mapper;

public final class ItemMapper implements Mapper<OrderAddressResponseModel, OrderAddressModel> {
    public static final ItemMapper INSTANCE = new ItemMapper();

    private ItemMapper() {
    }

    @Override // mapper.Mapper
    public OrderAddressModel map(OrderAddressResponseModel response) {
        if (response == null) {
            return null;
        }
        // The last three constructor arguments are fixed to null, null and false.
        return new OrderAddressModel(CoordinatesMapper.INSTANCE.map(response.getLocation()), response.getAddress(), response.getApartment(), response.getEntrance(), response.getFloor(), response.getMobile(), response.getNote(), null, null, false);
    }
}
