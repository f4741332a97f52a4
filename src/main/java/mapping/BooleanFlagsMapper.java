/*
 * Singleton mapper that turns a BooleanFlags model into a BooleanFlagsValue of three plain
 * booleans. The untyped map method casts its argument, so passing an object of any other type
 * throws ClassCastException.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.BooleanFlags;
import app.order2.BooleanFlagsValue;

public final class BooleanFlagsMapper implements Mapper {
    public static final BooleanFlagsMapper INSTANCE = new BooleanFlagsMapper();

    private BooleanFlagsMapper() {}

    @Override
    public Object map(Object model) {
        return convert((BooleanFlags) model);
    }

    public BooleanFlagsValue convert(BooleanFlags model) {
        // A null model or a null flag becomes false, so the result never holds nulls; for example,
        // flags true, null, false yield true, false, false.
        return new BooleanFlagsValue(
                model != null && model.getFirstFlag() != null ? model.getFirstFlag() : false,
                model != null && model.getSecondFlag() != null ? model.getSecondFlag() : false,
                model != null && model.getThirdFlag() != null ? model.getThirdFlag() : false
        );
    }
}
