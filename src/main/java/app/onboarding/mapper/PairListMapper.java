/*
 * Converts cancel reasons into OrderCancelReasonModel values holding each reason's id and text.
 */
package app.onboarding.mapper;

import java.util.ArrayList;
import java.util.List;

import app.order.model.CancelReason;

import kotlin.collections.CollectionsKt;

import order.model.OrderCancelReasonModel;

import mapper.Mapper;

public final class PairListMapper implements Mapper<List<? extends CancelReason>, List<? extends OrderCancelReasonModel>> {
    public static final PairListMapper INSTANCE = new PairListMapper();

    private PairListMapper() {
    }

    @Override // mapper.Mapper
    public List<? extends OrderCancelReasonModel> map(List<? extends CancelReason> list) {
        // The wildcard list is only read, so it is passed to mapList as a plain list.
        return mapList((List<CancelReason>) list);
    }

    /**
     * Unlike the other list mappers here, a null list gives an empty list. Every element is mapped
     * and none is skipped, so the result has the input's size.
     */
    public List<OrderCancelReasonModel> mapList(List<CancelReason> response) {
        if (response != null) {
            // The result list is presized to the input's size.
            List<OrderCancelReasonModel> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(response, 10));
            for (CancelReason cancelReason : response) {
                result.add(new OrderCancelReasonModel(cancelReason.getReasonId(), cancelReason.getReason()));
            }
            return result;
        }
        return CollectionsKt.emptyList();
    }
}
