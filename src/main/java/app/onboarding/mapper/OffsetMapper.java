/*
 * Maps an estimate response to OrderEstimateModel. It turns the timestamp into whole minutes and
 * copies the polyline and segment colors; null input gives null.
 */
package app.onboarding.mapper;

import app.datetime.DateTimeUtils;

import app.order.model.OrderEstimateResponseModel;

import kotlin.collections.MapsKt;

import order.model.OrderEstimateModel;

import mapper.Mapper;

public final class OffsetMapper implements Mapper<OrderEstimateResponseModel, OrderEstimateModel> {
    public static final OffsetMapper INSTANCE = new OffsetMapper();

    private OffsetMapper() {
    }

    @Override // mapper.Mapper
    public OrderEstimateModel map(OrderEstimateResponseModel response) {
        Integer etaMinutes = null;
        if (response == null) {
            return null;
        }
        Long eta = response.getTimestampInSeconds();
        // Math.rint rounds halves to even: 630 seconds after getEpochSecond2() gives 10.5 and then
        // 10, and 690 seconds gives 11.5 and then 12. A past timestamp gives a negative count, and
        // a missing one leaves null.
        if (eta != null) {
            // minutes from now until the ETA, rounded
            etaMinutes = Integer.valueOf((int) Math.rint((eta.longValue() - DateTimeUtils.INSTANCE.getEpochSecond2()) / 60.0d));
        }
        // toMap copies the segment colors into a new map.
        return new OrderEstimateModel(etaMinutes, response.getPolyline(), response.getSegmentColors() != null ? MapsKt.toMap(response.getSegmentColors()) : null);
    }
}
