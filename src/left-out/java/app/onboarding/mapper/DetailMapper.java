package app.onboarding.mapper;

import app.order.model.Driver;

import order.model.OrderDriverAvatarModel;
import order.model.OrderDriverModel;

import mapper.Mapper;

public final class DetailMapper implements Mapper<Driver, OrderDriverModel> {
    public static final DetailMapper INSTANCE = new DetailMapper();

    private DetailMapper() {
    }

    @Override // mapper.Mapper
    public OrderDriverModel map(Driver response) {
        if (response == null) {
            return null;
        }
        // A null avatar gives a null avatar model, not a model holding a null url.
        return new OrderDriverModel(response.getName(), response.getPhone(), response.getId(), response.getRating(), response.getAvatar() != null ? new OrderDriverAvatarModel(response.getAvatar().getUrl()) : null);
    }
}
