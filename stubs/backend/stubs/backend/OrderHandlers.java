// Part of the stand-in backend (stubs/backend): the account's orders.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubs.backend.Router.Answer;

class OrderHandlers {

    static void register(Router router, BackendState state) {
        // ?version=1 -> ActiveOrders {orders: [OrderResponseModel]}
        router.route("GET", "main", "customers/orders/active", call -> {
            BackendState.Account account = call.account();
            synchronized (state) {
                JsonArray orders = new JsonArray();
                account.activeOrders.forEach(orders::add);
                JsonObject data = new JsonObject();
                data.add("orders", orders);
                return Answer.data(data);
            }
        });
    }
}
