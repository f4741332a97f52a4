package app.tips.repository;

import kotlinx.coroutines.flow.Flow;

import app.model.tips.TipsGetSessionRequestModel;
import am.quanoza.main.app.models.privoVan.AuthorizePaymentRequestModel;

/**
 * Each method builds a Flow from a different kind of input.
 */
public interface ResultFactory {

    Flow createFromRequest(AuthorizePaymentRequestModel request);

    Flow createFromName(String entryName);

    Flow createFromText(String text);

    Flow createFromTime(long time, TipsGetSessionRequestModel session);
}
