/*
 * Singleton mapper from a payment response model to a PaymentCard, shared by the detail, listing
 * and summary mappers.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.PaymentResponseModel;
import app.order2.PaymentCard;

public final class CodeMapper implements Mapper {
    public static final CodeMapper INSTANCE = new CodeMapper();

    private CodeMapper() {}

    @Override
    public Object map(Object model) {
        return convert((PaymentResponseModel) model);
    }

    public PaymentCard convert(PaymentResponseModel model) {
        // Missing values fall back to -1 for the method and to empty strings for card number and
        // type, so a null model yields PaymentCard(-1, "", "").
        return new PaymentCard(
                model != null && model.getMethod() != null ? model.getMethod() : -1,
                model != null && model.getCardNumber() != null ? model.getCardNumber() : "",
                model != null && model.getCardType() != null ? model.getCardType() : ""
        );
    }
}
