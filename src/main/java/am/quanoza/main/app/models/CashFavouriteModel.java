/*
 * Immutable pair of Favourite entries, one for home and one for work. The constructor does not
 * check them, so either may be null.
 */
package am.quanoza.main.app.models;

public class CashFavouriteModel {
    private final Favourite favHomeModel;
    private final Favourite favWorkModel;

    public CashFavouriteModel(Favourite favHomeModel, Favourite favWorkModel) {
        this.favHomeModel = favHomeModel;
        this.favWorkModel = favWorkModel;
    }

    public Favourite getFavHomeModel() {
        return favHomeModel;
    }

    public Favourite getFavWorkModel() {
        return favWorkModel;
    }
}
