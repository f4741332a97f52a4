/*
 * Maps a tab response to a tab model, passing id and title through and treating a missing search
 * flag as false. A null response gives null.
 */
package app.availability;

import app.shuttle.ShuttleTabResponseModel;
import app.shuttle.model.ShuttleTabModel;

import mapper.Mapper;

public final class FlagMapper implements Mapper<ShuttleTabResponseModel, ShuttleTabModel> {
    public static final FlagMapper INSTANCE = new FlagMapper();

    private FlagMapper() {
    }

    @Override
    public ShuttleTabModel map(final ShuttleTabResponseModel dto) {
        if (dto == null) return null;
        Boolean hasSearch;
        return new ShuttleTabModel(
                dto.getTabId(),
                dto.getTitle(),
                (hasSearch = dto.getHasSearch()) != null ? hasSearch.booleanValue() : false
        );
    }
}
