package app.tips.repository;

import kotlinx.coroutines.flow.Flow;

import app.model.tips.TipsGetSessionRequestModel;
import request.RequestModel;

/**
 * Each method builds a Flow from a different kind of input.
 */
public interface ResultFactory {

    Flow createFromRequest(RequestModel request);

    Flow createFromName(String entryName);

    Flow createFromText(String text);

    Flow createFromTime(long time, TipsGetSessionRequestModel session);
}
