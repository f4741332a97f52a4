/*
 * Singleton mapper from TextData to a Manufacturer that carries only a name; WrapperMapper uses it
 * for a car's maker.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.TextData;
import app.order2.Manufacturer;

public final class TextMapper implements Mapper {
    public static final TextMapper INSTANCE = new TextMapper();

    private TextMapper() {}

    @Override
    public Object map(Object model) {
        return convert((TextData) model);
    }

    public Manufacturer convert(TextData model) {
        // A null model or name gives an empty-string name, never null.
        return new Manufacturer(model != null && model.getName() != null ? model.getName() : "");
    }
}
