package app.factory;

import app.trip.model.PostTipRequestModel;
import app.trip.model.UserFeedbackRequestModel;

import kotlinx.coroutines.flow.Flow;

/**
 * Four ways to build a Flow, each from a different input.
 */
public interface ItemFactory {

    Flow fromTimestamp(long timestamp);

    Flow fromLocation(PostTipRequestModel request);

    Flow fromTimestampAndName(long timestamp, String name);

    Flow fromRequest(UserFeedbackRequestModel requestModel);

}
