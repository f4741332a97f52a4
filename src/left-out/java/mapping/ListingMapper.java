package mapping;

import mapper.Mapper;
import app.orderhistory.details.ListingData;
import app.orderhistory.details.PointData;
import app.orderhistory.details.TextNumber;
import java.util.ArrayList;
import java.util.List;
import app.order2.Location2;
import app.order2.RideDetails;
import app.order2.TrackPoint;

public final class ListingMapper implements Mapper<ListingData, RideDetails> {
    public static final ListingMapper INSTANCE = new ListingMapper();

    private ListingMapper() {}

    @Override
    public RideDetails map(ListingData model) {
        return convert(model);
    }

    /**
     * Returns null for a null model, unlike most sibling mappers. Missing scalars default to -1,
     * -1.0, an empty string or false. Nested mappers always return an object, so those fields are
     * never null.
     */
    public RideDetails convert(ListingData model) {
        if (model == null) {
            return null;
        }
        // Left empty rather than null when points are absent or all are filtered out.
        List<TrackPoint> points = new ArrayList<>();
        if (model.getPoints() != null) {
            for (PointData pointData : model.getPoints()) {
                // PointMapper turns a null entry or a missing coordinate into 0.0. The filter
                // below therefore also drops a point whose real latitude or longitude is exactly
                // 0.0.
                TrackPoint point = PointMapper.INSTANCE.convert(pointData);
                // Points without both coordinates are skipped.
                if (point.getLatitude() != 0.0 && point.getLongitude() != 0.0) {
                    points.add(point);
                }
            }
        }
        // Addresses are not filtered. A null entry becomes a Location2 with an empty address.
        List<Location2> addresses = new ArrayList<>();
        if (model.getAddresses() != null) {
            for (TextNumber textNumber : model.getAddresses()) {
                addresses.add(TextNumberMapper.INSTANCE.convert(textNumber));
            }
        }
        return new RideDetails(
                TimedMapper.INSTANCE.convert(model.getOrder()),
                NameMapper.INSTANCE.convert(model.getDriver()),
                ScoreMapper.INSTANCE.convert(model.getRating()),
                BooleanFlagsMapper.INSTANCE.convert(model.getFlags()),
                CodeMapper.INSTANCE.convert(model.getPayment()),
                addresses,
                model.getStatus() != null ? model.getStatus() : -1,
                points,
                model.getDistance() != null ? model.getDistance() : -1.0,
                model.getDuration() != null ? model.getDuration() : -1.0f,
                model.getCost() != null ? model.getCost() : -1.0f,
                model.getCategory() != null ? model.getCategory() : -1,
                model.getTitle() != null ? model.getTitle() : "",
                model.getSubtitle() != null ? model.getSubtitle() : "",
                model.getNote() != null ? model.getNote() : "",
                model.getTimestamp() != null ? model.getTimestamp() : -1,
                model.getKind() != null ? model.getKind() : -1,
                model.getActive() != null ? model.getActive() : false
        );
    }
}
