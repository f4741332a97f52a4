/*
 * Builds an OrderSummary from a DetailData model by handing nested parts to the other singleton
 * mappers and replacing missing scalar fields with sentinel values. The route path goes through
 * PointMapper point by point and is filtered. Addresses go through TextNumberMapper, the order
 * through TimedMapper and the payment through CodeMapper. Unlike the leaf mappers, a null model
 * yields null rather than a default object.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.DetailData;
import app.orderhistory.details.PointData;
import app.orderhistory.details.TextNumber;
import java.util.ArrayList;
import java.util.List;
import app.order2.Location2;
import app.order2.OrderSummary;
import app.order2.TrackPoint;

public final class DetailMapper implements Mapper<DetailData, OrderSummary> {
    public static final DetailMapper INSTANCE = new DetailMapper();

    private DetailMapper() {}

    @Override
    public OrderSummary map(DetailData model) {
        return convert(model);
    }

    public OrderSummary convert(DetailData model) {
        // A null input gives null, so callers must check the result before using it.
        if (model == null) {
            return null;
        }
        List<TrackPoint> points = new ArrayList<>();
        if (model.getPath() != null) {
            for (PointData pointData : model.getPath()) {
                // PointMapper puts 0.0 in place of a missing coordinate and turns a null entry
                // into a point at 0.0, 0.0, and the check below relies on this to exclude such
                // points.
                TrackPoint point = PointMapper.INSTANCE.convert(pointData);
                // Points without both coordinates are skipped.
                if (point.getLatitude() != 0.0 && point.getLongitude() != 0.0) {
                    points.add(point);
                }
            }
        }
        // Every address entry is kept in order, including null entries, which TextNumberMapper
        // turns into an empty address at 0.0, 0.0.
        List<Location2> addressPoints = new ArrayList<>();
        if (model.getAddresses() != null) {
            for (TextNumber textNumber : model.getAddresses()) {
                addressPoints.add(TextNumberMapper.INSTANCE.convert(textNumber));
            }
        }
        // Missing numbers become -1 or -1.0, strings become empty and shared becomes false. The
        // nested order and payment are never null because their mappers build default objects.
        return new OrderSummary(
                TimedMapper.INSTANCE.convert(model.getOrder()),
                addressPoints,
                CodeMapper.INSTANCE.convert(model.getPayment()),
                model.getHistoryId() != null ? model.getHistoryId() : -1,
                points,
                model.getDistance() != null ? model.getDistance() : -1.0,
                model.getFare() != null ? model.getFare() : -1.0f,
                model.getDiscount() != null ? model.getDiscount() : -1.0f,
                model.getTime() != null ? model.getTime() : -1,
                model.getCreateDate() != null ? model.getCreateDate() : "",
                model.getCompletedDate() != null ? model.getCompletedDate() : "",
                model.getCurrency() != null ? model.getCurrency() : "",
                model.getServiceId() != null ? model.getServiceId() : -1,
                model.getShared() != null ? model.getShared() : false
        );
    }
}
