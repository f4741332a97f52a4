/*
 * Builds a RideDetails from a ListingData model. Like DetailMapper, it filters the route path and
 * converts the addresses. It also maps the driver, the rating and the action flags through
 * NameMapper, ScoreMapper and BooleanFlagsMapper. Each nested mapper returns a default object for
 * a null part, so a null result comes only from a null listing.
 */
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

    public RideDetails convert(ListingData model) {
        // A null listing maps to null, not to a default RideDetails.
        if (model == null) {
            return null;
        }
        List<TrackPoint> points = new ArrayList<>();
        if (model.getPath() != null) {
            for (PointData pointData : model.getPath()) {
                // A null path entry becomes an all-zero point and is dropped by the coordinate
                // check below; the points that remain keep their original order.
                TrackPoint point = PointMapper.INSTANCE.convert(pointData);
                // Points without both coordinates are skipped.
                if (point.getLatitude() != 0.0 && point.getLongitude() != 0.0) {
                    points.add(point);
                }
            }
        }
        // No address is filtered out, so this list matches the source list in length, or stays
        // empty when the source is null.
        List<Location2> addresses = new ArrayList<>();
        if (model.getAddresses() != null) {
            for (TextNumber textNumber : model.getAddresses()) {
                addresses.add(TextNumberMapper.INSTANCE.convert(textNumber));
            }
        }
        // Missing numeric fields fall back to -1 and strings to empty; for example, fare null and
        // waitTime 120 yield a fare of -1.0f and a wait time of 120. The blacklist and service ids
        // share the same -1 sentinel.
        return new RideDetails(
                TimedMapper.INSTANCE.convert(model.getOrder()),
                NameMapper.INSTANCE.convert(model.getDriver()),
                ScoreMapper.INSTANCE.convert(model.getRate()),
                BooleanFlagsMapper.INSTANCE.convert(model.getActions()),
                CodeMapper.INSTANCE.convert(model.getPayment()),
                addresses,
                model.getHistoryId() != null ? model.getHistoryId() : -1,
                points,
                model.getDistance() != null ? model.getDistance() : -1.0,
                model.getFare() != null ? model.getFare() : -1.0f,
                model.getDiscount() != null ? model.getDiscount() : -1.0f,
                model.getWaitTime() != null ? model.getWaitTime() : -1,
                model.getCreateDate() != null ? model.getCreateDate() : "",
                model.getCompletedDate() != null ? model.getCompletedDate() : "",
                model.getCurrency() != null ? model.getCurrency() : "",
                model.getBlacklistId() != null ? model.getBlacklistId() : -1,
                model.getServiceId() != null ? model.getServiceId() : -1,
                model.getShared() != null ? model.getShared() : false
        );
    }
}
