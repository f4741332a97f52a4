/*
 * Maps the tabs response to a tabs model. Each tab goes through FlagMapper with null results
 * dropped, and the currency passes through unchanged. A null response gives null.
 */
package app.availability;

import app.shuttle.ShuttleTabsResponseModel;
import app.shuttle.model.ShuttleTabsModel;

import java.util.stream.Collectors;

import mapper.Mapper;

public final class GroupedMapper implements Mapper<ShuttleTabsResponseModel, ShuttleTabsModel> {
    public static final GroupedMapper INSTANCE = new GroupedMapper();

    private GroupedMapper() {
    }

    @Override
    public ShuttleTabsModel map(final ShuttleTabsResponseModel dto) {
        if (dto == null) return null;
        // A null entry in the tab list maps to null and is filtered out.
        return new ShuttleTabsModel(
                dto.getTabs().stream()
                        .map(FlagMapper.INSTANCE::map)
                        .filter(item -> item != null)
                        .collect(Collectors.toList()),
                dto.getCurrency()
        );
    }
}
