package app.factory;

import app.trip.model.PostTipRequestModel;
import app.trip.model.UserFeedbackRequestModel;

import iu.f_2;

/**
 * Four ways to build an f_2, each from a different input.
 */
public interface ItemFactory {

    f_2 fromTimestamp(long timestamp);

    f_2 fromLocation(PostTipRequestModel request);

    f_2 fromTimestampAndName(long timestamp, String name);

    f_2 fromRequest(UserFeedbackRequestModel requestModel);

}
