package app.onboarding.mapper;

import java.util.ArrayList;
import java.util.List;

import app.order.model.OrderAddress;

import order.model.OrderAddressModel;

import mapper.Mapper;

public final class ItemListMapper implements Mapper<List<? extends OrderAddress>, List<? extends OrderAddressModel>> {
    public static final ItemListMapper INSTANCE = new ItemListMapper();

    private ItemListMapper() {
    }

    @Override // mapper.Mapper
    public List<? extends OrderAddressModel> map(List<? extends OrderAddress> list) {
        return mapList((List<OrderAddress>) list);
    }

    /**
     * Null input returns null. Elements that ItemMapper maps to null are dropped, so the result
     * may be shorter than the input. Order is kept.
     */
    public List<OrderAddressModel> mapList(List<OrderAddress> response) {
        if (response == null) {
            return null;
        }
        List<OrderAddressModel> arrayList = new ArrayList<>();
        for (OrderAddress orderAddress : response) {
            OrderAddressModel orderAddressModel = ItemMapper.INSTANCE.map(orderAddress);
            if (orderAddressModel != null) {
                arrayList.add(orderAddressModel);
            }
        }
        return arrayList;
    }
}
