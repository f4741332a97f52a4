package app.onboarding.mapper;

import app.order.model.ConcludingOrder;

import kotlin.collections.CollectionsKt;

import order.model.TemperatureRange;

import mapper.Mapper;

public final class TemperatureRangeMapper implements Mapper<ConcludingOrder, TemperatureRange> {
    public static final TemperatureRangeMapper INSTANCE = new TemperatureRangeMapper();

    private TemperatureRangeMapper() {
    }

    @Override // mapper.Mapper
    public TemperatureRange map(ConcludingOrder response) {
        if (response == null) {
            return null;
        }
        long timestamp = response.getTimestamp();
        // A null first value, or an empty list, makes the whole range null.
        Double value = (Double) CollectionsKt.firstOrNull(response.getValues());
        if (value == null) {
            return null;
        }
        double firstValue = value.doubleValue();
        Double value2 = (Double) CollectionsKt.y0(response.getValues());
        if (value2 == null) {
            return null;
        }
        // The constructor gets value2 before firstValue.
        return new TemperatureRange(timestamp, value2.doubleValue(), firstValue);
    }
}
