package app.onboarding.mapper;

import app.order.model.Payment;

import order.model.PaymentModel;

import mapper.Mapper;

public final class ContactMapper implements Mapper<Payment, PaymentModel> {
    public static final ContactMapper INSTANCE = new ContactMapper();

    private ContactMapper() {
    }

    @Override // mapper.Mapper
    public PaymentModel map(Payment response) {
        if (response == null) {
            return null;
        }
        // Null payment gives null; all six fields are copied as read, with no checks.
        return new PaymentModel(response.getId(), response.getType(), response.getName(), response.getLabel(), response.getDescription(), response.getIcon());
    }
}
