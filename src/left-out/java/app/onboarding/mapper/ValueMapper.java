package app.onboarding.mapper;

import app.order.model.CarType;

import order.model.OrderCarTypeModel;

import mapper.Mapper;

public final class ValueMapper implements Mapper<CarType, OrderCarTypeModel> {
    public static final ValueMapper INSTANCE = new ValueMapper();

    private ValueMapper() {
    }

    @Override // mapper.Mapper
    public OrderCarTypeModel map(CarType response) {
        if (response == null) {
            return null;
        }
        // Null car type gives null; the three fields are copied as read, with no null checks.
        return new OrderCarTypeModel(response.getCarType(), response.getDescription(), response.getTariffId());
    }
}
