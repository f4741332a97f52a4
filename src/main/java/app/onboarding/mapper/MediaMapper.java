/*
 * Maps a promo response to OrderPromoModel by copying its code, type and amount unchanged; a null
 * response gives null. OrderMapper uses it for the order's promo.
 */
package app.onboarding.mapper;

import app.order.model.OrderPromoResponseModel;

import order.model.OrderPromoModel;

import mapper.Mapper;

public final class MediaMapper implements Mapper<OrderPromoResponseModel, OrderPromoModel> {
    public static final MediaMapper INSTANCE = new MediaMapper();

    private MediaMapper() {
    }

    @Override // mapper.Mapper
    public OrderPromoModel map(OrderPromoResponseModel response) {
        if (response == null) {
            return null;
        }
        return new OrderPromoModel(response.getCode(), response.getType(), response.getAmount());
    }
}
