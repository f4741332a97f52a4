/*
 * Maps a route group to a details model, keeping its name even when null and converting its lines
 * through EntryMapper.
 */
package app.availability;

import app.shuttle.ShuttleLinesResponseModel;
import app.shuttle.ShuttleRouteGroupResponseModel;
import app.shuttle.model.ShuttleLineDetailsModel;
import app.shuttle.model.ShuttleRoutGroupDetailsModel;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

import mapper.Mapper;

public final class SectionMapper implements Mapper<ShuttleRouteGroupResponseModel, ShuttleRoutGroupDetailsModel> {
    public static final SectionMapper INSTANCE = new SectionMapper();

    private SectionMapper() {
    }

    @Override
    public ShuttleRoutGroupDetailsModel map(final ShuttleRouteGroupResponseModel dto) {
        if (dto == null) return null;
        final String sectionDetails = dto.getName();
        final List<ShuttleLinesResponseModel> entries = dto.getLines();
        // Lines that EntryMapper rejects are dropped, and a missing line list becomes an empty
        // list, so the section list is never null. For example, a group with no lines field gets
        // an empty list.
        final List<ShuttleLineDetailsModel> section = entries != null ?
                entries.stream()
                        .map(EntryMapper.INSTANCE::map)
                        .filter(item -> item != null)
                        .collect(Collectors.toList())
                : CollectionsKt.emptyList();
        return new ShuttleRoutGroupDetailsModel(sectionDetails, section);
    }
}
