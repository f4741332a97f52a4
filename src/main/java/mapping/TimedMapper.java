/*
 * Singleton mapper from TimedData to an Order; it hands the car data to WrapperMapper.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.TimedData;
import app.order2.Order;

public final class TimedMapper implements Mapper {
    public static final TimedMapper INSTANCE = new TimedMapper();

    private TimedMapper() {}

    @Override
    public Object map(Object model) {
        return convert((TimedData) model);
    }

    public Order convert(TimedData model) {
        // A null model yields the no-argument Order. Otherwise a missing order id becomes -1, and
        // the car is built even when its data is null.
        return model == null
                ? new Order()
                : new Order(
                        model.getOrderId() != null ? model.getOrderId() : -1,
                        WrapperMapper.INSTANCE.convert(model.getCar())
                    );
    }
}
