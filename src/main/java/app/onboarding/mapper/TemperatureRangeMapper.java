/*
 * Maps a concluding order model to its order-package counterpart, reading coordinates from the two
 * ends of the destination list.
 */
package app.onboarding.mapper;

import am.quanoza.main.app.models.order.ConcludingOrderModel;

import kotlin.collections.CollectionsKt;



import mapper.Mapper;

public final class TemperatureRangeMapper implements Mapper<ConcludingOrderModel, order.model.ConcludingOrderModel> {
    public static final TemperatureRangeMapper INSTANCE = new TemperatureRangeMapper();

    private TemperatureRangeMapper() {
    }

    @Override // mapper.Mapper
    public order.model.ConcludingOrderModel map(ConcludingOrderModel response) {
        if (response == null) {
            return null;
        }
        // The order id is passed as the first constructor argument.
        long timestamp = response.getOrderId();
        // An empty list yields null. The first element goes last in the constructor and the last
        // element goes second, so a one-element list supplies the same value to both.
        Double value = (Double) CollectionsKt.firstOrNull(response.getDestinationLngLat());
        if (value == null) {
            return null;
        }
        double firstValue = value.doubleValue();
        Double value2 = (Double) CollectionsKt.lastOrNull(response.getDestinationLngLat());
        if (value2 == null) {
            return null;
        }
        return new order.model.ConcludingOrderModel(timestamp, value2.doubleValue(), firstValue);
    }
}
