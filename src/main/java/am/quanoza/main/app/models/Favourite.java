/*
 * A Serializable saved place with id, name, coordinates, address, comment and type. All fields are
 * boxed, so each may be null, and only the name can change after construction. An instance is
 * built either from raw values or by copying a DestinationModel.
 */
package am.quanoza.main.app.models;

import am.quanoza.main.app.models.order.DestinationModel;

import java.io.Serializable;

public class Favourite implements Serializable {
    private final Integer favId;
    private String favName;
    private final Double favLat;
    private final Double favLng;
    private final String favAddress;
    private final String favComment;
    private final Integer favType;

    /**
     * Longitude comes before latitude in the parameter list, so passing latitude first silently
     * swaps the two.
     */
    public Favourite(Integer favId, String favName, Double favLng, Double favLat, String favAddress, String favComment,
            Integer favType) {
        this.favId = favId;
        this.favName = favName;
        this.favLng = favLng;
        this.favLat = favLat;
        this.favAddress = favAddress;
        this.favComment = favComment;
        this.favType = favType;
    }

    /**
     * Copies id, name, coordinates, address and address type from the destination; a null model
     * throws NullPointerException.
     */
    public Favourite(DestinationModel model) {
        favId = model.getFavouriteId();
        favName = model.getName();
        favLat = model.getLat();
        favLng = model.getLng();
        favAddress = model.getAddress();
        // A destination supplies no comment, so the copy gets an empty string rather than null.
        favComment = "";
        favType = model.getAddressType();
    }

    public String getFavAddress() {
        return favAddress;
    }

    public String getFavComment() {
        return favComment;
    }

    public Integer getFavId() {
        return favId;
    }

    public Double getFavLat() {
        return favLat;
    }

    public Double getFavLng() {
        return favLng;
    }

    public String getFavName() {
        return favName;
    }

    public Integer getFavType() {
        return favType;
    }

    public void setFavName(String favName) {
        this.favName = favName;
    }
}
