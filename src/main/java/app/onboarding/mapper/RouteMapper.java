/*
 * Builds a TripNotice from shuttle or preorder details for OrderMapper. It is not a Mapper because
 * it also needs the preorder flag, which it stores unchanged in the notice.
 */
package app.onboarding.mapper;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import app.address.chooser.LocationModel;

import app.model.response2.PhraseResponseModel;

import app.order.model.LocationResponseModel;
import app.order.model.ShuttleDetailsResponseModel;

import order.model.TripNotice;

public final class RouteMapper {
    public static final RouteMapper INSTANCE = new RouteMapper();

    private RouteMapper() {
    }

    /**
     * Null details give null. The other fields are copied, and the description becomes its
     * localized text or null.
     */
    public final TripNotice convert(ShuttleDetailsResponseModel details, boolean isPreorder) {
        LocationModel location;
        if (details == null) {
            return null;
        }
        Iterable<LocationResponseModel> pointList = details.getPoints();
        // A missing point list is treated as empty, so the notice always receives a non-null,
        // possibly empty list.
        if (pointList == null) {
            pointList = CollectionsKt.emptyList();
        }
        ArrayList<LocationModel> points = new ArrayList<>();
        for (LocationResponseModel locationResponseModel : pointList) {
            Double lat = locationResponseModel.getLat();
            Double lng = locationResponseModel.getLng();
            // Points lacking latitude or longitude are skipped rather than stored as null. For
            // example, two valid points around an incomplete one yield a two-point list.
            if (lat == null || lng == null) {
                location = null;
            } else {
                location = new LocationModel(lat.doubleValue(), lng.doubleValue());
            }
            if (location != null) {
                points.add(location);
            }
        }
        String title = details.getTitle();
        String subtitle = details.getSubtitle();
        long id = details.getId();
        PhraseResponseModel description = details.getDescription();
        return new TripNotice(title, subtitle, id, description != null ? description.localizedText() : null, details.getIcon(), details.getDuration(), points, isPreorder);
    }
}
