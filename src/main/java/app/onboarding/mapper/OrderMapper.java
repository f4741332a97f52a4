/*
 * Assembles an Order.OrderModel from an order response, delegating each nested part to its own
 * mapper in this package and copying plain fields as they are. Action types are cleaned and split
 * before construction, and the source for the route details is chosen by whether preorder details
 * exist. A null response gives null, and the sub-mappers give null for their own missing parts.
 */
package app.onboarding.mapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import app.order.model.OrderActionType;
import app.order.model.OrderResponseModel;
import app.order.model.ShuttleDetailsResponseModel;

import order.model.Order;

import mapper.Mapper;

public final class OrderMapper implements Mapper<OrderResponseModel, Order.OrderModel> {
    public static final OrderMapper INSTANCE = new OrderMapper();

    private OrderMapper() {
    }

    @Override // mapper.Mapper
    public Order.OrderModel map(OrderResponseModel response) {
        ShuttleDetailsResponseModel orderShuttleDetailsResponseModel;
        if (response == null) {
            return null;
        }
        // Null entries in the action types are filtered out here, and a null action type list just
        // leaves the result empty.
        List actionTypeBuilder = CollectionsKt.createListBuilder();
        Iterable allActionTypes = response.getActionTypes();
        if (allActionTypes != null) {
            Iterator it = allActionTypes.iterator();
            while (it.hasNext()) {
                OrderActionType orderActionType = (OrderActionType) it.next();
                if (orderActionType != null) {
                    actionTypeBuilder.add(orderActionType);
                }
            }
        }
        Iterable actionTypes = CollectionsKt.build(actionTypeBuilder);
        // split the non-null action types into primary and other ones
        ArrayList primaryActionTypes = new ArrayList();
        ArrayList otherActionTypes = new ArrayList();
        for (Object actionType : actionTypes) {
            // Types whose getCancellable is true go to the first list and all others to the
            // second. For example, cancellable A, plain B and cancellable C give [A, C] and [B].
            if (((OrderActionType) actionType).getCancellable()) {
                primaryActionTypes.add(actionType);
                continue;
            }
            otherActionTypes.add(actionType);
        }
        Pair pair = new Pair(primaryActionTypes, otherActionTypes);
        List list = (List) pair.getFirst();
        List list2 = (List) pair.getSecond();
        // Preorder details win over shuttle details when both exist, and the same null check is
        // passed to RouteMapper as its preorder flag.
        if (response.getPreorderDetailsResponseModel() != null) {
            orderShuttleDetailsResponseModel = response.getPreorderDetailsResponseModel();
        } else {
            orderShuttleDetailsResponseModel = response.getOrderShuttleDetailsResponseModel();
        }
        // The first list is handed over as a new ArrayList copy, and the second list as built.
        return new Order.OrderModel(response.getOrderId(), DetailMapper.INSTANCE.map(response.getDriver()), ValueMapper.INSTANCE.map(response.getCarType()), response.getDriverLocation(), RouteMapper.INSTANCE.convert(orderShuttleDetailsResponseModel, response.getPreorderDetailsResponseModel() != null), StatusMapper.INSTANCE.map(response.getStatusId()), ItemListMapper.INSTANCE.mapList(response.getAddresses()), TemperatureRangeMapper.INSTANCE.map(response.getConcludingOrder()), LocationMapper.INSTANCE.map(response.getCar()), CountMapper.INSTANCE.map(response.getUser()), response.getUserId(), response.getComment(), response.getBearing(), response.getSpeed(), ContactMapper.INSTANCE.map(response.getPayment()), MediaMapper.INSTANCE.map(response.getPromo()), response.getCountry(), NoteListMapper.INSTANCE.mapList(response.getTariffOptions()), response.getCurrency(), response.getArrivedAtTimestampInSeconds(), new ArrayList(list), list2, response.getChange());
    }
}
