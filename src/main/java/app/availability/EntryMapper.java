/*
 * Converts one shuttle line. It requires id, name, duration, distance and fare, and returns null
 * if any of them is missing. Description, summary and badges are optional.
 */
package app.availability;

import app.shuttle.ShuttleBadgeResponseModel;
import app.shuttle.ShuttleLinesResponseModel;
import app.shuttle.model.ShuttleBadgeModel;
import app.shuttle.model.ShuttleLineDetailsModel;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

import mapper.Mapper;

public final class EntryMapper implements Mapper<ShuttleLinesResponseModel, ShuttleLineDetailsModel> {
    public static final EntryMapper INSTANCE = new EntryMapper();

    private EntryMapper() {
    }

    @Override
    public ShuttleLineDetailsModel map(final ShuttleLinesResponseModel dto) {
        if (dto == null) return null;
        final Long id = dto.getLineId();
        if (id == null) return null;
        final String title = dto.getName();
        if (title == null) return null;
        final Integer durationInt = dto.getDuration();
        if (durationInt == null) return null;
        final Integer distanceInt = dto.getDistance();
        if (distanceInt == null) return null;
        final Integer cost = dto.getFare();
        if (cost == null) return null;
        // The fare is turned into its decimal text, so 250 becomes "250".
        final String costString = String.valueOf(cost.intValue());
        if (costString == null) return null;
        final List<ShuttleBadgeResponseModel> isNew = dto.getBadges();
        // A missing badge list is treated as empty before mapping.
        final List<ShuttleBadgeResponseModel> badgesList = isNew != null ? isNew : CollectionsKt.emptyList();
        final List<ShuttleBadgeModel> badgesSection = badgesList.stream()
                .map(ItemLinkMapper.INSTANCE::map)
                .filter(item -> item != null)
                .collect(Collectors.toList());
        // The sixth argument is always null here. Badges the ItemLinkMapper rejects are dropped,
        // and an empty result is passed as null, so a line whose only badge lacks a text color
        // gets null.
        return new ShuttleLineDetailsModel(
                id,
                title,
                (int)durationInt,
                (int)distanceInt,
                costString,
                null,
                dto.getDescription(),
                dto.getSummary(),
                !badgesSection.isEmpty() ? badgesSection : null
        );
    }
}
