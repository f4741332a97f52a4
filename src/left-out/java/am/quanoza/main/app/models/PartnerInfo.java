package am.quanoza.main.app.models;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is final and every field is final, so an instance never changes after construction.
 */
public final class PartnerInfo {
    private final double lat;
    private final double lng;
    private final double direction;
    private final int partnerId;
    private final int typeId;
    private final int orderId;

    public PartnerInfo(double lat, double lng, double direction, int partnerId, int typeId, int orderId) {
        this.lat = lat;
        this.lng = lng;
        this.direction = direction;
        this.partnerId = partnerId;
        this.typeId = typeId;
        this.orderId = orderId;
    }

    public double getDirection() {
        return direction;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * endLoc goes latitude first, as PartnerDomain reads it; endPoint is built with
     * Point.fromLngLat. The icon id uses
     * typeId, while the source and layer ids use iconId: typeId 3 with iconId "7" gives ICON_ID_3,
     * SOURCE_ID_7 and LAYER_ID_7.
     */
    public PartnerDomain toDomain(String iconId) {
        // A fresh two-element list is built on every call. For example, lat 40.18 and lng 44.51
        // give the list [40.18, 44.51], while the Point holds (44.51, 40.18).
        List<Double> coordinates = new ArrayList<>();
        coordinates.add(Double.valueOf(lat));
        coordinates.add(Double.valueOf(lng));
        // partnerId is passed as a string, so 12 becomes "12". The constant 0.0 and the null
        // arguments are passed as written, so PartnerDomain gets no values for those slots from
        // here.
        return new PartnerDomain(
                typeId,
                0.0,
                null,
                coordinates,
                null,
                Point.fromLngLat(lng, lat),
                String.valueOf(partnerId),
                null,
                direction,
                "ICON_ID_" + typeId,
                "SOURCE_ID_" + iconId,
                "LAYER_ID_" + iconId
            );
    }

}
