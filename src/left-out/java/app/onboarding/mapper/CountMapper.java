package app.onboarding.mapper;

import app.order.model.OrderUser;

import order.model.User;

import mapper.Mapper;

public final class CountMapper implements Mapper<OrderUser, User> {
    public static final CountMapper INSTANCE = new CountMapper();

    private CountMapper() {
    }

    @Override // mapper.Mapper
    public User map(OrderUser response) {
        if (response == null) {
            return null;
        }
        // Null user gives null; only the first name and mobile are kept.
        return new User(response.getFirstName(), response.getMobile());
    }
}
