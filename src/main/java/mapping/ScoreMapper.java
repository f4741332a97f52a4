/*
 * Singleton mapper from a rating response model to a ScoreValue.
 */
package mapping;

import mapper.Mapper;
import app.orderhistory.details.RateResponseModel;
import app.order2.ScoreValue;

public final class ScoreMapper implements Mapper {
    public static final ScoreMapper INSTANCE = new ScoreMapper();

    private ScoreMapper() {}

    @Override
    public Object map(Object model) {
        return convert((RateResponseModel) model);
    }

    public ScoreValue convert(RateResponseModel model) {
        // -1.0f marks an absent rating, whether the model or its rating is null, which keeps it
        // distinct from a rating of 0.0.
        return new ScoreValue(
                model != null && model.getRating() != null ? model.getRating() : -1.0f
        );
    }
}
