/*
 * Builds the compact card model. It requires a cover, a title and a card id, and returns null when
 * any of them is missing. Route groups go through SectionMapper and badges through ItemLinkMapper,
 * and entries those mappers reject are dropped.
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

public final class DetailedItemMapper implements Mapper<ShuttleGroupCardResponse, ShuttleCardModel.EventCardUiModel> {
    public static final DetailedItemMapper INSTANCE = new DetailedItemMapper();

    private DetailedItemMapper() {
    }

    @Override
    public ShuttleCardModel.EventCardUiModel map(final ShuttleGroupCardResponse dto) {
        if (dto == null) return null;
        final String imagePath = dto.getCover();
        if (imagePath == null) return null;
        final String title = dto.getTitle();
        if (title == null) return null;
        final List<ShuttleRouteGroupResponseModel> details = dto.getRouteGroups();
        // A missing route group list becomes an empty list, never null.
        final List<ShuttleRoutGroupDetailsModel> routeGroups = details != null ?
                details.stream()
                        .map(SectionMapper.INSTANCE::map)
                        .filter(item -> item != null)
                        .collect(Collectors.toList())
                : CollectionsKt.emptyList();
        final List<ShuttleBadgeResponseModel> badgesResponses = dto.getBadges();
        // Missing badges are treated as an empty list. Any badge the ItemLinkMapper rejects, for
        // example one without a name, is left out.
        final List<ShuttleBadgeModel> badges = (badgesResponses != null ? badgesResponses : CollectionsKt.<ShuttleBadgeResponseModel>emptyList())
                .stream()
                .map(ItemLinkMapper.INSTANCE::map)
                .filter(item -> item != null)
                .collect(Collectors.toList());
        // The id is checked after both lists are built, so a card without an id still maps its
        // groups and badges before it is rejected.
        final Long id = dto.getCardId();
        if (id == null) return null;
        // An empty badge list is passed as null; for example, two badges that both lack colors
        // give null.
        return new ShuttleCardModel.EventCardUiModel(
                id,
                routeGroups,
                title,
                dto.getTitle(),
                imagePath,
                !badges.isEmpty() ? badges : null
        );
    }
}
