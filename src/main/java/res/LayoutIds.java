/*
 * Holds layout resource ids as compile-time constants in a class that cannot be instantiated.
 */
package res;

import am.quanoza.main.R;

/** Layout resources under the names the code reads. */
public final class LayoutIds {
    /**
     * The private constructor prevents instances, so the class only holds its static fields.
     */
    private LayoutIds() {
    }

    public static final int activity_kerpak = R.layout.activity_kerpak;
    public static final int countriesActivity = R.layout.countries_activity;
    public static final int countryItem = R.layout.country_list_item;
    public static final int dialogFavouriteName = R.layout.dialog_favourite_name;
}
