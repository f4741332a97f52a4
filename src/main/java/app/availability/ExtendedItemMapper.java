/*
 * Builds the standard card model. It requires title, fare, duration, distance and card id, and
 * returns null if any of them is missing; cover and description may be null. Route groups go
 * through SectionMapper and badges through ItemLinkMapper, dropping whatever those mappers reject.
 */
package app.availability;

import app.shuttle.ShuttleBadgeResponseModel;
import app.shuttle.ShuttleGroupCardResponse;
import app.shuttle.ShuttleRouteGroupResponseModel;
import app.shuttle.model.ShuttleBadgeModel;
import app.shuttle.model.ShuttleCardModel;
import app.shuttle.model.ShuttleRoutGroupDetailsModel;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

import mapper.Mapper;

public final class ExtendedItemMapper implements Mapper<ShuttleGroupCardResponse, ShuttleCardModel.StandardShuttleUiModel> {
    public static final ExtendedItemMapper INSTANCE = new ExtendedItemMapper();

    private ExtendedItemMapper() {
    }

    @Override
    public ShuttleCardModel.StandardShuttleUiModel map(final ShuttleGroupCardResponse dto) {
        if (dto == null) return null;
        final String title = dto.getTitle();
        if (title == null) return null;
        final Integer cost = dto.getFare();
        if (cost == null) return null;
        // The fare becomes decimal text; for example, 1200 becomes "1200".
        final String costString = String.valueOf(cost.intValue());
        if (costString == null) return null;
        final Integer durationInt = dto.getDuration();
        if (durationInt == null) return null;
        final Integer distanceInt = dto.getDistance();
        if (distanceInt == null) return null;
        final List<ShuttleRouteGroupResponseModel> details = dto.getRouteGroups();
        // A missing route group list becomes an empty list instead of null.
        final List<ShuttleRoutGroupDetailsModel> routeGroups = details != null ?
                details.stream()
                        .map(SectionMapper.INSTANCE::map)
                        .filter(each -> each != null)
                        .collect(Collectors.toList())
                : CollectionsKt.emptyList();
        final List<ShuttleBadgeResponseModel> list = dto.getBadges();
        // Missing badges count as an empty list, and an empty mapped list is later passed as null.
        final List<ShuttleBadgeModel> badges = (list != null ? list : CollectionsKt.<ShuttleBadgeResponseModel>emptyList())
                .stream()
                .map(ItemLinkMapper.INSTANCE::map)
                .filter(each -> each != null)
                .collect(Collectors.toList());
        final Long id = dto.getCardId();
        // The id is checked after both lists are built, so they are mapped even for a card
        // rejected here. The constructor call then passes the title in both the third and fourth
        // positions, distance ahead of duration, and the description in the tenth and eleventh
        // positions.
        if (id == null) return null;
        // Mask 256 leaves the ninth constructor argument at its default value.
        return new ShuttleCardModel.StandardShuttleUiModel(
                id,
                routeGroups,
                dto.getTitle(),
                title,
                costString,
                (int)distanceInt,
                (int)durationInt,
                dto.getCover(),
                null,
                dto.getDescription(),
                dto.getDescription(),
                !badges.isEmpty() ? badges : null
        );
    }
}
