/*
 * Maps each group in a list to a group model. Its cards become card models through ContentMapper,
 * and the model records whether the group lays out horizontally. A null list gives null, and an
 * empty list gives an empty list.
 */
package app.availability;

import app.shuttle.ShuttleGroupCardResponse;
import app.shuttle.ShuttleGroupLayoutType;
import app.shuttle.ShuttleGroupResponse;
import app.shuttle.model.ShuttleCardModel;
import app.shuttle.model.ShuttleGroupDetailsModel;

import java.util.List;
import java.util.stream.Collectors;

import mapper.Mapper;

public final class GroupListMapper implements Mapper<List<ShuttleGroupResponse>, List<ShuttleGroupDetailsModel>> {
    public static final GroupListMapper INSTANCE = new GroupListMapper();

    private GroupListMapper() {
    }

    @Override
    public List<ShuttleGroupDetailsModel> map(final List<ShuttleGroupResponse> dto) {
        if (dto == null) return null;
        return dto.stream()
                .map(item -> {
                    final List<ShuttleGroupCardResponse> groupCardResponses = item.getCards();
                    // Cards that ContentMapper rejects are dropped, but a missing card list stays
                    // null.
                    final List<ShuttleCardModel> cards = groupCardResponses != null ?
                            groupCardResponses.stream()
                                    .map(ContentMapper.INSTANCE::map)
                                    .filter(each -> each != null)
                                    .collect(Collectors.toList())
                            : null;
                    // The horizontal flag is true only for HORIZONTAL; a null layout or any other
                    // layout gives false.
                    return new ShuttleGroupDetailsModel(
                            item.getTitle(),
                            item.getOutgoingTabId(),
                            item.getLayout() == ShuttleGroupLayoutType.HORIZONTAL,
                            cards
                    );
                })
                .collect(Collectors.toList());
    }
}
