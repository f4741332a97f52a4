/*
 * Converts a list of address responses into address models for OrderMapper, one element at a time
 * through ItemMapper.
 */
package app.onboarding.mapper;

import java.util.ArrayList;
import java.util.List;

import app.order.model.OrderAddressResponseModel;

import order.model.OrderAddressModel;

import mapper.Mapper;

public final class ItemListMapper implements Mapper<List<? extends OrderAddressResponseModel>, List<? extends OrderAddressModel>> {
    public static final ItemListMapper INSTANCE = new ItemListMapper();

    private ItemListMapper() {
    }

    @Override // mapper.Mapper
    public List<? extends OrderAddressModel> map(List<? extends OrderAddressResponseModel> list) {
        // The wildcard list is only read, so viewing it as a plain list is enough to reuse
        // mapList.
        return mapList((List<OrderAddressResponseModel>) list);
    }

    /**
     * A null list stays null. Null elements are dropped, because ItemMapper returns null for them,
     * and the remaining elements keep their order. For example, three entries with the middle one
     * null give a two-element list.
     */
    public List<OrderAddressModel> mapList(List<OrderAddressResponseModel> response) {
        if (response == null) {
            return null;
        }
        List<OrderAddressModel> arrayList = new ArrayList<>();
        for (OrderAddressResponseModel orderAddress : response) {
            OrderAddressModel orderAddressModel = ItemMapper.INSTANCE.map(orderAddress);
            if (orderAddressModel != null) {
                arrayList.add(orderAddressModel);
            }
        }
        return arrayList;
    }
}
