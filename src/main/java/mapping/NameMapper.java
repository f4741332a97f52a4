/*
 * Singleton mapper from NameData to a Driver that holds only the first name.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.NameData;
import app.order2.Driver;

public final class NameMapper implements Mapper {
    public static final NameMapper INSTANCE = new NameMapper();

    private NameMapper() {}

    @Override
    public Object map(Object model) {
        return convert((NameData) model);
    }

    public Driver convert(NameData model) {
        // A null model or first name gives a Driver with an empty name rather than null.
        return new Driver(model != null && model.getFirstName() != null ? model.getFirstName() : "");
    }
}
