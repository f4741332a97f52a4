/*
 * List row for a favourite place. It adds the place's type, id, location and an exist flag to
 * BaseListModel.
 */
package am.quanoza.main.app.models;

import com.google.android.gms.maps.model.LatLng;

public class ListFavModel extends BaseListModel {
    private final int favType;
    private final int favId;
    private final LatLng location;
    private final boolean exist;

    public ListFavModel(String name, String desc, LatLng location,
            int iconResId, int favType, int favId, boolean exist) {
        // Sets the action button resource and the filter color to 0, and turns on both
        // onlyActionBtnFilter and visibleActionBtn for every favourite row.
        super(name, desc, iconResId, 0, 0, true, true);
        this.favType = favType;
        this.favId = favId;
        this.location = location;
        this.exist = exist;
    }

    public int getFavId() {
        return favId;
    }

    public int getFavType() {
        return favType;
    }

    public LatLng getLocation() {
        return location;
    }

    public boolean isExist() {
        return exist;
    }
}
