/*
 * Carries a favourite place together with the FavAction to apply to it, and is Serializable. The
 * three constructors fill different subsets: only action and type, every field, or every field
 * except the coordinates. Fields that are not passed keep their Java defaults (0, null, 0.0).
 * Coordinates can be filled in later with setLocation.
 */
package am.quanoza.main.app.models;

import com.google.android.gms.maps.model.LatLng;

import favourite.FavAction;

import java.io.Serializable;

public class FavBundleModel implements Serializable {
    private int favId;
    /**
     * favType is final and set by every constructor. favId and favName have no setters, while
     * address, action and location can be replaced later.
     */
    private final int favType;
    private String favName;
    private String favAddress;
    private double favLatitude;
    private double favLongitude;
    private FavAction favAction;

    /**
     * Leaves favId at 0, name and address null and both coordinates at 0.0 until the setters are
     * called.
     */
    public FavBundleModel(FavAction favAction, int favType) {
        this.favAction = favAction;
        this.favType = favType;
    }

    public FavBundleModel(int favId, int favType, String favName, String favAddress, double favLatitude,
            double favLongitude, FavAction favAction) {
        this.favId = favId;
        this.favType = favType;
        this.favName = favName;
        this.favAddress = favAddress;
        this.favLatitude = favLatitude;
        this.favLongitude = favLongitude;
        this.favAction = favAction;
    }

    /**
     * Both coordinates stay at 0.0 here, so call setLocation before relying on getFavLatitude or
     * getFavLongitude.
     */
    public FavBundleModel(int favId, int favType, String favName, String favAddress, FavAction favAction) {
        this.favId = favId;
        this.favName = favName;
        this.favAddress = favAddress;
        this.favAction = favAction;
        this.favType = favType;
    }

    public FavAction getFavAction() {
        return favAction;
    }

    public String getFavAddress() {
        return favAddress;
    }

    public int getFavId() {
        return favId;
    }

    public double getFavLatitude() {
        return favLatitude;
    }

    public double getFavLongitude() {
        return favLongitude;
    }

    public String getFavName() {
        return favName;
    }

    public int getFavType() {
        return favType;
    }

    public void setFavAction(FavAction favAction) {
        this.favAction = favAction;
    }

    public void setFavAddress(String favAddress) {
        this.favAddress = favAddress;
    }

    /**
     * Copies both parts of the LatLng; a null argument throws NullPointerException.
     */
    public void setLocation(LatLng lng) {
        favLatitude = lng.latitude;
        favLongitude = lng.longitude;
    }
}
