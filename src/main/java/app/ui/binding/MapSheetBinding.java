/*
 * Builds a typed holder for the map_sheet layout, whose root is a ConstraintLayout. inflate
 * creates the root from LayoutIds.map_sheet and passes it to bind. bind requires ten children,
 * five of them kept as plain View dividers with no cast. The first id missing in lookup order is
 * reported by its resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import ru.alneria.sdk.map.MapView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapSheetBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final CardView cardView;

    public final ImageView photoImage;

    /**
     * Cast to MapView at lookup, so a view of another type under map_view gives ClassCastException
     * rather than the missing-view message.
     */
    public final MapView mapView;

    public final RecyclerView listView;

    public final TextView titleText;

    /**
     * Holds the view under map_divider, distinct from the four divider fields below, which take
     * map_divider_top, map_divider_middle, map_divider_bottom and map_divider_end.
     */
    public final View dividerView;

    public final View dividerTop;

    public final View dividerMiddle;

    public final View dividerBottom;

    public final View dividerEnd;

    /**
     * The five trailing View parameters accept any view, so the compiler cannot catch a swap among
     * the dividers; their order here and in bind decides which field gets which view.
     */
    private MapSheetBinding(ConstraintLayout rootLayout, CardView cardView, ImageView photoImage,
            MapView mapView, RecyclerView listView, TextView titleText, View dividerView,
            View dividerTop, View dividerMiddle, View dividerBottom, View dividerEnd) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.photoImage = photoImage;
        this.mapView = mapView;
        this.listView = listView;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.dividerEnd = dividerEnd;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * A non-null parent lends layout parameters during inflation and is required when
     * attachToParent is true, since addView is called on it before bind runs.
     */
    public static MapSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.map_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The card is third in lookup order even though it comes first in the constructor. If
     * map_photo_image and map_card are both absent, the message names map_photo_image, because
     * that id is checked first.
     */
    public static MapSheetBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.map_photo_image;
            ImageView photoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = ResourceIds.map_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.map_card;
            CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // With no cast applied, a divider lookup fails only when the id is absent, not because
            // of its type.
            id = ResourceIds.map_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.map_view;
            MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = ResourceIds.map_list;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = ResourceIds.map_divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = ResourceIds.map_divider_middle;
            View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
            if (dividerMiddle == null) {
                break missingId;
            }

            id = ResourceIds.map_divider_bottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = ResourceIds.map_divider_end;
            View dividerEnd = ViewBindings.findChildViewById(rootView, id);
            if (dividerEnd == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order, and the root cast
            // runs only once every child has been found.
            return new MapSheetBinding((ConstraintLayout) rootView, cardView, photoImage, mapView,
                    listView, titleText, dividerView, dividerTop, dividerMiddle, dividerBottom, dividerEnd);
        }
        // id still holds the one id whose lookup returned null, which the message reports by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
