/*
 * Maps a driver response to OrderDriverModel for OrderMapper, copying name, mobile, user id and
 * rating; null input gives null.
 */
package app.onboarding.mapper;

import app.order.model.OrderDriverResponseModel;

import order.model.OrderDriverAvatarModel;
import order.model.OrderDriverModel;

import mapper.Mapper;

public final class DetailMapper implements Mapper<OrderDriverResponseModel, OrderDriverModel> {
    public static final DetailMapper INSTANCE = new DetailMapper();

    private DetailMapper() {
    }

    @Override // mapper.Mapper
    public OrderDriverModel map(OrderDriverResponseModel response) {
        if (response == null) {
            return null;
        }
        // The avatar is wrapped with just its url when present, and is left null otherwise.
        return new OrderDriverModel(response.getFirstName(), response.getMobile(), response.getUserId(), response.getRating(), response.getAvatar() != null ? new OrderDriverAvatarModel(response.getAvatar().getUrl()) : null);
    }
}
