/*
 * Singleton mapper that wraps a car's manufacturer data into a Car.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.WrapperData;
import app.order2.Car;

public final class WrapperMapper implements Mapper {
    public static final WrapperMapper INSTANCE = new WrapperMapper();

    private WrapperMapper() {}

    @Override
    public Object map(Object model) {
        return convert((WrapperData) model);
    }

    public Car convert(WrapperData model) {
        // A null model passes null on to TextMapper, which returns a Manufacturer with an empty
        // name, so a Car is always produced.
        return new Car(
                TextMapper.INSTANCE.convert(model != null ? model.getManufacturer() : null)
        );
    }
}
