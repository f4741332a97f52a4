/*
 * Singleton mapper from a payee response model to a Payee holding company and name.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.PayeeResponseModel;
import app.order2.Payee;

public final class TextPairMapper implements Mapper {
    public static final TextPairMapper INSTANCE = new TextPairMapper();

    private TextPairMapper() {}

    @Override
    public Object map(Object model) {
        return convert((PayeeResponseModel) model);
    }

    public Payee convert(PayeeResponseModel model) {
        // A null model uses Payee's no-argument constructor instead of the two-string one, while a
        // model with null fields gets an empty string for each.
        return model == null
                ? new Payee()
                : new Payee(
                        model.getCompany() != null ? model.getCompany() : "",
                        model.getName() != null ? model.getName() : ""
                    );
    }
}
