/*
 * Turns one trip response into a ClosestCompaniesModel that includes the distance in meters from
 * the current location reported by LocationTracker. map returns null when the source, its place or
 * the place's location is absent, or when there is no current location, so the same input can map
 * differently from call to call. The destination coordinates sit in a [lat, lng] array used for
 * both the distance and the address.
 */
package app.data.mapper;

import java.util.List;

import app.data.address.LocationResponseModel;

import app.address.chooser.LocationModel;

import app.geo.map.GeoPointsKt;

import app.location.LocationTracker;

import mapper.Mapper;

import app.model4.ClosestCompaniesModel;
import app.model4.CompanyAddressModel;

import tips.TripPlaceResponseModel;
import tips.TripResponseModel;
import app.model.tips.VenueType;

import kotlin.collections.ArraysKt;

public final class TripMapper implements Mapper<TripResponseModel, ClosestCompaniesModel> {
    public static final TripMapper INSTANCE = new TripMapper();

    private TripMapper() {
    }

    public ClosestCompaniesModel convert(TripResponseModel source) {
        return map(source);
    }

    public ClosestCompaniesModel map(TripResponseModel source) {
        if (source == null) {
            return null;
        }
        TripPlaceResponseModel place = source.getPlace();
        if (place == null) {
            return null;
        }
        LocationResponseModel location = place.getLocation();
        if (location == null) {
            return null;
        }
        // Index 0 is latitude and index 1 longitude; first and last below read them back in that
        // order for the address.
        Double[] destination = new Double[]{location.getLat(), location.getLng()};
        LocationModel current = LocationTracker.INSTANCE.currentLocation();
        if (current == null) {
            return null;
        }
        Double[] origin = new Double[]{current.getLat(), current.getLng()};
        float distance = GeoPointsKt.distanceMetersRaw(origin, destination);
        long id = source.getId();
        String secondName = source.getName();
        String phone = source.getPhone();
        long typeId = source.getTypeId();
        CompanyAddressModel address = new CompanyAddressModel(
                source.getPlace().getName(),
                ArraysKt.first(destination).doubleValue(),
                ArraysKt.last(destination).doubleValue(),
                source.getPlace().getStreet(),
                source.getPlace().getCity()
        );
        String desc = source.getDescription();
        VenueType type = VenueType.Companion.fromId(source.getType());
        // Unlike place and location, the image is not null-checked, so the trip must carry one or
        // this line throws.
        String url = source.getImage().getUrl();
        List groups = source.getGroups();
        Long avg_bill = source.getAvgBill();
        // A missing phone becomes an empty string, while other nullable fields pass through as
        // they are.
        return new ClosestCompaniesModel(id, secondName, phone == null ? "" : phone, typeId, address, desc, type, url, groups, distance, avg_bill);
    }
}
