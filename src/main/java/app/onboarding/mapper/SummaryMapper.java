/*
 * Converts a searching event into OrderSearchingModel, giving every message its localized text and
 * an absolute time in epoch milliseconds built on the current clock.
 */
package app.onboarding.mapper;

import java.util.ArrayList;

import app.order.model.OrderSearchingMessageModel;
import app.order.model.OrderSearchingModel;

import app.socketio.eventmodels.OrderSearchingEventModel;
import app.socketio.eventmodels.OrderSearchingMessageEventModel;

import mapper.Mapper;

public final class SummaryMapper implements Mapper<OrderSearchingEventModel, OrderSearchingModel> {
    public static final SummaryMapper INSTANCE = new SummaryMapper();

    private SummaryMapper() {
    }

    @Override // mapper.Mapper
    public OrderSearchingModel map(OrderSearchingEventModel event) {
        if (event == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // The clock is read once, so all messages share one starting point.
        long currentTimeMillis = System.currentTimeMillis();
        for (OrderSearchingMessageEventModel orderSearchingMessageEventModel : event.getMessages()) {
            // each message's ttl is added to the running time of the ones before it
            currentTimeMillis += (long) (orderSearchingMessageEventModel.getTtl() * 1000);
            arrayList.add(new OrderSearchingMessageModel(orderSearchingMessageEventModel.getMessage().localizedText(), currentTimeMillis));
        }
        return new OrderSearchingModel(event.getOrderId(), arrayList);
    }
}
