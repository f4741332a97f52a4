/*
 * Maps a Car response to OrderCarModel. It copies number, color and color name id, converts the
 * manufacturer through SingleValueMapper and takes the localized text of the color name when one
 * is given; null input gives null.
 */
package app.onboarding.mapper;

import app.order.model.Car;

import order.model.OrderCarModel;

import mapper.Mapper;

public final class LocationMapper implements Mapper<Car, OrderCarModel> {
    public static final LocationMapper INSTANCE = new LocationMapper();

    private LocationMapper() {
    }

    @Override // mapper.Mapper
    public OrderCarModel map(Car response) {
        if (response == null) {
            return null;
        }
        return new OrderCarModel(response.getNumber(), response.getColor(), response.getColorNameId(), SingleValueMapper.INSTANCE.map(response.getManufacturer()), response.getColorName() != null ? response.getColorName().localizedText() : null);
    }
}
