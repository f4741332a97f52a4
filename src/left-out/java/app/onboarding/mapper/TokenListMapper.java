package app.onboarding.mapper;

import java.util.ArrayList;
import java.util.List;

import order.model.OrderTariffKeyModel;

import tariff.model.TariffKey;

import mapper.Mapper;

public final class TokenListMapper implements Mapper<List<? extends TariffKey>, List<? extends OrderTariffKeyModel>> {
    public static final TokenListMapper INSTANCE = new TokenListMapper();

    private TokenListMapper() {
    }

    @Override // mapper.Mapper
    public List<? extends OrderTariffKeyModel> map(List<? extends TariffKey> list) {
        return mapList((List<TariffKey>) list);
    }

    /**
     * Null input returns null. Keys that TokenMapper maps to null are dropped, so the result may
     * be shorter. Order is kept.
     */
    public List<OrderTariffKeyModel> mapList(List<TariffKey> response) {
        if (response == null) {
            return null;
        }
        List<OrderTariffKeyModel> arrayList = new ArrayList<>();
        for (TariffKey tariffKey : response) {
            OrderTariffKeyModel orderTariffKeyModel = TokenMapper.INSTANCE.map(tariffKey);
            if (orderTariffKeyModel != null) {
                arrayList.add(orderTariffKeyModel);
            }
        }
        return arrayList;
    }
}
