/*
 * Turns a location response into a LocationModel of primitive latitude and longitude, or returns
 * null when the response or either coordinate is missing.
 */
package app.onboarding.mapper;

import app.address.chooser.LocationModel;

import app.order.model.LocationResponseModel;

import mapper.Mapper;

public final class CoordinatesMapper implements Mapper<LocationResponseModel, LocationModel> {
    public static final CoordinatesMapper INSTANCE = new CoordinatesMapper();

    private CoordinatesMapper() {
    }

    @Override // mapper.Mapper
    public LocationModel map(LocationResponseModel data) {
        // A null response makes the whole left side null, so getLng is only reached for a non-null
        // response.
        if ((data != null ? data.getLat() : null) == null || data.getLng() == null) {
            return null;
        }
        return new LocationModel(data.getLat().doubleValue(), data.getLng().doubleValue());
    }
}
