/*
 * Copies a payment response's id, card type, name, card number and card name into a PaymentModel,
 * leaving the sixth constructor argument null; a null response gives null. OrderMapper uses it for
 * an order's payment.
 */
package app.onboarding.mapper;

import app.order.model.OrderPaymentResponseModel;

import order.model.PaymentModel;

import mapper.Mapper;

public final class ContactMapper implements Mapper<OrderPaymentResponseModel, PaymentModel> {
    public static final ContactMapper INSTANCE = new ContactMapper();

    private ContactMapper() {
    }

    @Override // mapper.Mapper
    public PaymentModel map(OrderPaymentResponseModel response) {
        if (response == null) {
            return null;
        }
        return new PaymentModel(response.getId(), response.getCardType(), response.getName(), response.getCardNumber(), response.getCardName(), null);
    }
}
