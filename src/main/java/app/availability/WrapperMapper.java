/*
 * Maps the groups response to a group list by handing the groups to GroupListMapper. A null
 * response gives null.
 */
package app.availability;

import app.shuttle.ShuttleGroupResponse;
import app.shuttle.ShuttleGroupsResponseModel;
import app.shuttle.model.ShuttleGroupDetailsModel;
import app.shuttle.model.ShuttleGroupList;

import java.util.List;

import kotlin.collections.CollectionsKt;

import mapper.Mapper;

public final class WrapperMapper implements Mapper<ShuttleGroupsResponseModel, ShuttleGroupList> {
    public static final WrapperMapper INSTANCE = new WrapperMapper();

    private WrapperMapper() {
    }

    @Override
    public ShuttleGroupList map(final ShuttleGroupsResponseModel dto) {
        if (dto == null) return null;
        final List<ShuttleGroupResponse> responses = dto.getGroups();
        final List<ShuttleGroupDetailsModel> groups = GroupListMapper.INSTANCE.map(responses);
        // GroupListMapper returns null for a missing groups field, and that null is replaced by an
        // empty list so ShuttleGroupList always receives a list.
        return new ShuttleGroupList((groups != null ? groups : CollectionsKt.<ShuttleGroupDetailsModel>emptyList()));
    }
}
