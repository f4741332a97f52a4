/*
 * Chooses a card model by card type: STANDARD cards go to ExtendedItemMapper and MINI cards to
 * DetailedItemMapper. A null response or a null type gives null.
 */
package app.availability;

import app.shuttle.ShuttleCardType;
import app.shuttle.ShuttleGroupCardResponse;
import app.shuttle.model.ShuttleCardModel;
import kotlin.NoWhenBranchMatchedException;
import mapper.Mapper;

public final class ContentMapper implements Mapper<ShuttleGroupCardResponse, ShuttleCardModel> {
    public static final ContentMapper INSTANCE = new ContentMapper();

    private ContentMapper() {
    }

    @Override
    public ShuttleCardModel map(final ShuttleGroupCardResponse dto) {
        if (dto == null) return null;
        final ShuttleCardType type = dto.getType();
        if (type == null) return null;
        return switch(type) {
            case STANDARD -> ExtendedItemMapper.INSTANCE.map(dto);
            case MINI -> DetailedItemMapper.INSTANCE.map(dto);
            // Any other type constant throws NoWhenBranchMatchedException instead of returning
            // null, so a new type needs its own branch here.
            default -> throw new NoWhenBranchMatchedException();
        };
    }
}
