/*
 * Maps a whole shortcuts response to a list of ShortcutModel by running each entry through
 * OrderDetailsMapper and keeping the results in input order.
 */
package app.order.mapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import mapper.Mapper;
import shortcut.ShortcutModel;
import shortcut.ShortcutResponseModel;
import shortcut.ShortcutsResponseModel;

public final class OrderListMapper implements Mapper<ShortcutsResponseModel, List<ShortcutModel>> {
    public static final OrderListMapper instance = new OrderListMapper();

    private OrderListMapper() {
    }

    @Override
    public List<ShortcutModel> map(ShortcutsResponseModel value) {
        // A missing response or a missing shortcut list both give an empty list, never null.
        List<ShortcutResponseModel> shortcuts = value != null ? value.getShortcuts() : null;
        if (shortcuts == null) {
            return CollectionsKt.emptyList();
        }

        // shortcuts that cannot be mapped are skipped
        List result = new ArrayList();
        for (ShortcutResponseModel response : shortcuts) {
            // A null entry also maps to null here and is dropped.
            ShortcutModel model = OrderDetailsMapper.instance.map(response);
            if (model != null) {
                result.add(model);
            }
        }
        return result;
    }
}
