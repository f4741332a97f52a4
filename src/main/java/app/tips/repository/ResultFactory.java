package app.tips.repository;

import iu.f_2;

import app.model.tips.TipsGetSessionRequestModel;
import request.RequestModel;

/**
 * Each method builds an f_2 from a different kind of input.
 */
public interface ResultFactory {

    f_2 createFromRequest(RequestModel request);

    f_2 createFromName(String entryName);

    f_2 createFromText(String text);

    f_2 createFromTime(long time, TipsGetSessionRequestModel session);
}
