/*
 * Maps one tariff key to OrderTariffKeyModel by copying its name and value. A null key gives null,
 * which TokenListMapper then leaves out of its list.
 */
package app.onboarding.mapper;

import order.model.OrderTariffKeyModel;

import tariff.model.OrderTariffKey;

import mapper.Mapper;

public final class TokenMapper implements Mapper<OrderTariffKey, OrderTariffKeyModel> {
    public static final TokenMapper INSTANCE = new TokenMapper();

    private TokenMapper() {
    }

    @Override // mapper.Mapper
    public OrderTariffKeyModel map(OrderTariffKey response) {
        if (response == null) {
            return null;
        }
        return new OrderTariffKeyModel(response.getName(), response.getValue());
    }
}
