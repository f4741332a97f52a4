/*
 * Ranks car type ids by their position in a comma-separated sort order. The order is loaded from
 * the PrefsStore key sort_order when a priority is requested while the list is still empty. The
 * singleton keeps the parsed list for the life of the process, and setSortOrder appends to it
 * rather than replacing it.
 */
package am.quanoza.main.app.data;

import android.util.Log;

import java.util.ArrayList;

import prefs.PrefsStore;

public class CarTypeRepository {

    private static CarTypeRepository INSTANCE;

    private final ArrayList<Integer> list = new ArrayList<>();

    private CarTypeRepository() {}

    public static CarTypeRepository getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CarTypeRepository();
        }
        return INSTANCE;
    }

    /**
     * Example: with the sort order "4,1,7", typeId 1 returns 1 and typeId 9 returns 1000.
     */
    public int getPriority(int typeId) {
        if (list.isEmpty())
            setSortOrder(PrefsStore.getString("sort_order"));
        Log.d("SortRaw", "typeId: " + typeId + " index: " + list.indexOf(Integer.valueOf(typeId)));
        // Types missing from the sort order go last.
        return list.indexOf(Integer.valueOf(typeId)) == -1 ? 1000
          : list.indexOf(Integer.valueOf(typeId));
    }

     public void setSortOrder(String sortOrder) {
        // Empty pieces, such as the middle one in "4,,1", are skipped. A non-numeric piece makes
        // parseInt throw NumberFormatException. A repeated id is added again, and indexOf returns
        // its first position.
        for (String res : sortOrder.split(",")) {
           if (res != null && !res.isEmpty()) {
               list.add(Integer.valueOf(Integer.parseInt(res)));
               Log.d("SortRaw", res);
           }
        }
    }
}
