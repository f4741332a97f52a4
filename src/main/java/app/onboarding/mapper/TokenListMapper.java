/*
 * Converts a list of tariff keys into OrderTariffKeyModel values, element by element through
 * TokenMapper. NoteMapper uses mapList for an option's keys.
 */
package app.onboarding.mapper;

import java.util.ArrayList;
import java.util.List;

import order.model.OrderTariffKeyModel;

import tariff.model.OrderTariffKey;

import mapper.Mapper;

public final class TokenListMapper implements Mapper<List<? extends OrderTariffKey>, List<? extends OrderTariffKeyModel>> {
    public static final TokenListMapper INSTANCE = new TokenListMapper();

    private TokenListMapper() {
    }

    @Override // mapper.Mapper
    public List<? extends OrderTariffKeyModel> map(List<? extends OrderTariffKey> list) {
        // The wildcard list is only read, so a plain-list view of it can go to mapList.
        return mapList((List<OrderTariffKey>) list);
    }

    /**
     * A null list stays null. Null keys are skipped and the rest keep their order, so keys a,
     * null, b give two models.
     */
    public List<OrderTariffKeyModel> mapList(List<OrderTariffKey> response) {
        if (response == null) {
            return null;
        }
        List<OrderTariffKeyModel> arrayList = new ArrayList<>();
        for (OrderTariffKey tariffKey : response) {
            OrderTariffKeyModel orderTariffKeyModel = TokenMapper.INSTANCE.map(tariffKey);
            if (orderTariffKeyModel != null) {
                arrayList.add(orderTariffKeyModel);
            }
        }
        return arrayList;
    }
}
