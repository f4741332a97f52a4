/*
 * Maps a list of branch group responses to BranchGroupModel items one by one, keeping size and
 * order; a null list returns null.
 */
package app.data.mapper;

import java.util.ArrayList;
import java.util.List;

import mapper.Mapper;

import app.model4.BranchGroupModel;

import app.model.tips.BranchGroupsResponseModel;

public final class RouteStopListMapper implements Mapper<List<? extends BranchGroupsResponseModel>, List<? extends BranchGroupModel>> {
    public static final RouteStopListMapper INSTANCE = new RouteStopListMapper();

    private RouteStopListMapper() {
    }

    public List<? extends BranchGroupModel> convert(List<? extends BranchGroupsResponseModel> source) {
        return map(source);
    }

    public List<BranchGroupModel> map(List<? extends BranchGroupsResponseModel> source) {
        if (source == null) {
            return null;
        }
        List<BranchGroupModel> result = new ArrayList<BranchGroupModel>();
        for (BranchGroupsResponseModel item : source) {
            // Each item's group must be non-null, since localizedText() is called on it directly
            // and supplies the label stored beside the id.
            result.add(new BranchGroupModel(item.getId(), item.getGroup().localizedText()));
        }
        return result;
    }
}
