/*
 * Maps a search response to results by running each line through EntryMapper and dropping the
 * lines it rejects; a null response gives null.
 */
package app.availability;

import app.shuttle.SearchShuttleResponseModel;
import app.shuttle.ShuttleLinesResponseModel;
import app.shuttle.model.ShuttleLineDetailsModel;
import app.shuttle.model.ShuttleSearchResultsModel;

import java.util.List;
import java.util.stream.Collectors;

import mapper.Mapper;

public final class CollectionMapper implements Mapper<SearchShuttleResponseModel, ShuttleSearchResultsModel> {
    public static final CollectionMapper INSTANCE = new CollectionMapper();

    private CollectionMapper() {
    }

    @Override
    public ShuttleSearchResultsModel map(final SearchShuttleResponseModel dto) {
        if (dto == null) return null;
        final List<ShuttleLinesResponseModel> entries = dto.getSearch();
        // A missing search list stays null in the result, while an empty list maps to an empty
        // list. Example: three lines, one of them lacking a fare, yield two models.
        final List<ShuttleLineDetailsModel> collection = entries != null ?
                entries.stream()
                        .map(EntryMapper.INSTANCE::map)
                        .filter(each -> each != null)
                        .collect(Collectors.toList())
                : null;
        return new ShuttleSearchResultsModel(collection);
    }
}
