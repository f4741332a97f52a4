/*
 * Maps an order's user response to OrderUserModel, keeping only the first name and mobile; a null
 * response maps to null. OrderMapper applies it to the order's user.
 */
package app.onboarding.mapper;

import app.order.model.OrderUserResponseModel;

import order.model.OrderUserModel;

import mapper.Mapper;

public final class CountMapper implements Mapper<OrderUserResponseModel, OrderUserModel> {
    public static final CountMapper INSTANCE = new CountMapper();

    private CountMapper() {
    }

    @Override // mapper.Mapper
    public OrderUserModel map(OrderUserResponseModel response) {
        if (response == null) {
            return null;
        }
        return new OrderUserModel(response.getFirstName(), response.getMobile());
    }
}
