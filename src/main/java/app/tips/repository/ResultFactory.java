/*
 * Contract for four producers, each returning a Flow of Resource-wrapped results.
 */
package app.tips.repository;

import kotlinx.coroutines.flow.Flow;

import app.model.tips.PaymentSessionStatusResponseModel;
import app.model.tips.TipsEmployeeResponseModel;
import app.model.tips.TipsGetSessionRequestModel;
import app.model.tips.TipsGetSessionResponseModel;
import kotlin.Unit;
import resource.Resource;
import am.quanoza.main.app.models.privoVan.AuthorizePaymentRequestModel;

/**
 * Each method builds a Flow from a different kind of input.
 */
public interface ResultFactory {

    /**
     * The Resource wraps Unit, so this Flow carries no payload beyond Unit.
     */
    Flow<Resource<Unit>> createFromRequest(AuthorizePaymentRequestModel request);

    Flow<Resource<TipsEmployeeResponseModel>> createFromName(String entryName);

    Flow<Resource<PaymentSessionStatusResponseModel>> createFromText(String text);

    /**
     * Takes a numeric time together with the session request model.
     */
    Flow<Resource<TipsGetSessionResponseModel>> createFromTime(long time, TipsGetSessionRequestModel session);
}
