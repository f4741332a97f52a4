/*
 * Sends a promo code change for an existing order through the order API and passes the outcome to
 * a PromoCallback. The request is enqueued asynchronously. The callback gets the resolved data on
 * success and null on any failure, so a network error and a rejected response look the same to
 * callers.
 */
package am.quanoza.main.app.data.repository;

import am.quanoza.main.app.models.NetworkResponse;
import am.quanoza.main.app.network.NetworkService;

import callback.PromoCallback;

import order.OrderPromoResponseModel;

import promo.PromoModel;

import request.ChangeOrderPromoRequestModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoCodeRepository {

    private static PromoCodeRepository INSTANCE;

    private PromoCodeRepository() {}

    /**
     * Creates the shared instance lazily on the first call. The class holds no fields, so every
     * instance behaves the same.
     */
    public static PromoCodeRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PromoCodeRepository();
        }
        return INSTANCE;
    }

    public void changeOrderPromo(PromoModel promo, int orderId, PromoCallback callback) {
        // A null promo or a null code becomes an empty string, so the request always carries a
        // non-null code.
        String code = promo != null && promo.getCode() != null ? promo.getCode() : "";
        NetworkService.getOrderApi().changeOrderPromo(
                new ChangeOrderPromoRequestModel(
                        code,
                        Integer.valueOf(orderId),
                        Boolean.TRUE
                )
        ).enqueue(new Callback<NetworkResponse<OrderPromoResponseModel>>() {
            @Override
            public void onFailure(
                Call<NetworkResponse<OrderPromoResponseModel>> call,
                Throwable t
            ) {
                // On a transport failure the callback gets null first, and only then is the stack
                // trace printed.
                callback.onResult(null);
                t.printStackTrace();
            }

            @Override
            public void onResponse(
                Call<NetworkResponse<OrderPromoResponseModel>> call,
                Response<NetworkResponse<OrderPromoResponseModel>> response
            ) {
                // A non-2xx status or an empty body also yields null. Otherwise resolveData
                // unwraps the envelope, and whatever it returns, including null, is passed on
                // unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onResult(response.body().resolveData());
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

}
