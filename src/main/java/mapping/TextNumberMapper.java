/*
 * Singleton mapper from a TextNumber address entry to a Location2 holding address text and
 * coordinates.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.TextNumber;
import app.order2.Location2;

public final class TextNumberMapper implements Mapper {
    public static final TextNumberMapper INSTANCE = new TextNumberMapper();

    private TextNumberMapper() {}

    @Override
    public Object map(Object model) {
        return convert((TextNumber) model);
    }

    public Location2 convert(TextNumber model) {
        // Missing text becomes empty and missing coordinates become 0.0. Unlike route points,
        // locations at 0.0, 0.0 are not filtered out by the callers in this package.
        return new Location2(
                model != null && model.getAddress() != null ? model.getAddress() : "",
                model != null && model.getLatitude() != null ? model.getLatitude() : 0.0,
                model != null && model.getLongitude() != null ? model.getLongitude() : 0.0
        );
    }
}
