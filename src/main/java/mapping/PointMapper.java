/*
 * Singleton mapper from a PointData sample to a TrackPoint holding position, speed, timestamp text
 * and direction.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.PointData;
import app.order2.TrackPoint;

public final class PointMapper implements Mapper {
    public static final PointMapper INSTANCE = new PointMapper();

    private PointMapper() {}

    @Override
    public Object map(Object model) {
        return convert((PointData) model);
    }

    public TrackPoint convert(PointData model) {
        // Every missing value defaults to 0.0 or an empty string, so a null model produces a point
        // at 0.0, 0.0. DetailMapper and ListingMapper depend on this to discard incomplete points.
        return new TrackPoint(
                model != null && model.getLat() != null ? model.getLat() : 0.0,
                model != null && model.getLng() != null ? model.getLng() : 0.0,
                model != null && model.getSpeed() != null ? model.getSpeed() : 0.0,
                model != null && model.getDatetime() != null ? model.getDatetime() : "",
                model != null && model.getDirection() != null ? model.getDirection() : 0.0
        );
    }
}
