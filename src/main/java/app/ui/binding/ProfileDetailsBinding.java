/*
 * Gives typed access to the profile details layout, whose root is a NestedScrollView. inflate
 * creates the tree from LayoutIds.profileDetails. bind resolves ten children by id in a fixed
 * order and stops with a NullPointerException at the first absent one. The binding holds two
 * RecyclerViews, itemsList and historyList, but configures neither, so adapters and layout
 * managers are left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ProfileDetailsBinding implements ViewBinding {
    private final NestedScrollView root;

    public final ImageView imageView;

    /**
     * dividerView and separatorView are typed as plain View, so any view class under their ids
     * satisfies the lookup.
     */
    public final View dividerView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView priceText;

    public final RecyclerView itemsList;

    public final TextView totalText;

    public final View separatorView;

    public final RecyclerView historyList;

    public final TextView footerText;

    /**
     * Four of these parameters are TextViews, two are RecyclerViews and two are plain Views.
     * Same-type arguments passed in the wrong order compile and bind the wrong views, so keep this
     * order in step with the call in bind.
     */
    private ProfileDetailsBinding(NestedScrollView root, ImageView imageView,
            View dividerView, TextView titleText, TextView subtitleText,
            TextView priceText, RecyclerView itemsList,
            TextView totalText, View separatorView,
            RecyclerView historyList, TextView footerText) {
        this.root = root;
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.itemsList = itemsList;
        this.totalText = totalText;
        this.separatorView = separatorView;
        this.historyList = historyList;
        this.footerText = footerText;
    }

    @Override
    public NestedScrollView getRoot() {
        return root;
    }

    public static ProfileDetailsBinding bind(View rootView) {
        int id;
        // id is set before every search, so when a lookup breaks out it still names that view. If
        // profileItemsList were absent, the first five lookups pass and the exception names
        // profileItemsList; totalText and the views after it are never searched.
        missingId: {
            id = ResourceIds.headerImage;
            // ResourceIds.headerImage is the same id that ShimmerListBinding looks up for its
            // header image. Changing that id, or the type of its view, touches both bindings.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.profileDividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.profileTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.profileSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.profilePriceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.profileItemsList;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = ResourceIds.profileTotalText;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = ResourceIds.profileSeparatorView;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = ResourceIds.profileHistoryList;
            RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
            if (historyList == null) {
                break missingId;
            }

            id = ResourceIds.profileFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // This cast throws ClassCastException unless the layout's root element is a
            // NestedScrollView.
            return new ProfileDetailsBinding((NestedScrollView) rootView, imageView, dividerView,
                    titleText, subtitleText, priceText, itemsList, totalText, separatorView,
                    historyList, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileDetailsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        View root = inflater.inflate(LayoutIds.profileDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
