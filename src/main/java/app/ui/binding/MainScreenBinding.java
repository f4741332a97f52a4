package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.ResourceIds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding over a CoordinatorLayout root. There is no inflate method, so the caller inflates the
 * layout and passes its root to bind. Five fields hold bindings of included layouts rather than
 * views.
 */
public final class MainScreenBinding implements ViewBinding {
    private final CoordinatorLayout rootLayout;

    public final LinearLayout infoRow;

    public final FloatingActionButton mainFab;

    public final ImageView headerImage;

    public final ItemTariffBinding contactRow;

    public final ProfileRowBinding profileRow;

    public final FrameLayout bottomFrame;

    public final FloatingActionButton secondFab;

    public final HeaderBinding headerPanel;

    public final ConstraintLayout bodyLayout;

    public final TextView titleText;

    public final ProfileHeaderBinding addressRow;

    public final TitleBarBinding priceRow;

    public final FlexLinearBinding statusText;

    public final LinearImageBinding iconImage;

    public final LinearLayout bottomRow;

    public final ConstraintLayout footerLayout;

    public final TextView footerText;

    public final LinearLayout detailsRow;

    public final TextView detailsText;

    public final ImageView statusIcon;

    private MainScreenBinding(CoordinatorLayout rootLayout, LinearLayout infoRow,
            FloatingActionButton mainFab, ImageView headerImage, ItemTariffBinding contactRow,
            ProfileRowBinding profileRow, FrameLayout bottomFrame,
            FloatingActionButton secondFab, HeaderBinding headerPanel, ConstraintLayout bodyLayout,
            TextView titleText, ProfileHeaderBinding addressRow, TitleBarBinding priceRow,
            FlexLinearBinding statusText, LinearImageBinding iconImage, LinearLayout bottomRow,
            ConstraintLayout footerLayout, TextView footerText, LinearLayout detailsRow,
            TextView detailsText, ImageView statusIcon) {
        this.rootLayout = rootLayout;
        this.infoRow = infoRow;
        this.mainFab = mainFab;
        this.headerImage = headerImage;
        this.contactRow = contactRow;
        this.profileRow = profileRow;
        this.bottomFrame = bottomFrame;
        this.secondFab = secondFab;
        this.headerPanel = headerPanel;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.addressRow = addressRow;
        this.priceRow = priceRow;
        this.statusText = statusText;
        this.iconImage = iconImage;
        this.bottomRow = bottomRow;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.detailsRow = detailsRow;
        this.detailsText = detailsText;
        this.statusIcon = statusIcon;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    public static MainScreenBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so breaking out leaves it naming the first missing view;
        // nothing after that point is looked up or bound.
        missingId: {
            id = ResourceIds.main_fab;
            FloatingActionButton mainFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (mainFab == null) {
                break missingId;
            }

            id = ResourceIds.main_info_row;
            LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = ResourceIds.main_header_image;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = ResourceIds.main_contact_row;
            View contactRow = ViewBindings.findChildViewById(rootView, id);
            if (contactRow == null) {
                break missingId;
            }
            // The included layout is looked up as a plain View and bound at once. An exception
            // thrown by the nested bind propagates unchanged and stops this bind before the ids
            // that follow are checked, so a fault inside an included layout can hide a missing
            // view listed later here.
            ItemTariffBinding contactRowBinding = ItemTariffBinding.bind(contactRow);

            id = ResourceIds.main_second_fab;
            FloatingActionButton secondFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (secondFab == null) {
                break missingId;
            }

            id = ResourceIds.main_header_panel;
            View headerPanel = ViewBindings.findChildViewById(rootView, id);
            if (headerPanel == null) {
                break missingId;
            }
            HeaderBinding headerPanelBinding = HeaderBinding.bind(headerPanel);

            id = ResourceIds.main_body_layout;
            ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = ResourceIds.main_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.main_address_row;
            View addressRow = ViewBindings.findChildViewById(rootView, id);
            if (addressRow == null) {
                break missingId;
            }
            ProfileHeaderBinding addressRowBinding = ProfileHeaderBinding.bind(addressRow);

            id = ResourceIds.main_price_row;
            View priceRow = ViewBindings.findChildViewById(rootView, id);
            if (priceRow == null) {
                break missingId;
            }
            TitleBarBinding priceRowBinding = TitleBarBinding.bind(priceRow);

            id = ResourceIds.main_status;
            View statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            FlexLinearBinding statusTextBinding = FlexLinearBinding.bind(statusText);

            id = ResourceIds.main_icon;
            View iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            LinearImageBinding iconImageBinding = LinearImageBinding.bind(iconImage);

            id = ResourceIds.main_profile_row;
            View profileRow = ViewBindings.findChildViewById(rootView, id);
            if (profileRow == null) {
                break missingId;
            }
            ProfileRowBinding profileRowBinding = ProfileRowBinding.bind(profileRow);

            id = ResourceIds.main_footer_layout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.main_footer_text;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.main_details_row;
            LinearLayout detailsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailsRow == null) {
                break missingId;
            }

            id = ResourceIds.main_details_text;
            TextView detailsText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            id = ResourceIds.main_status_icon;
            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = ResourceIds.main_bottom_frame;
            FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomFrame == null) {
                break missingId;
            }

            id = ResourceIds.main_bottom_row;
            LinearLayout bottomRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomRow == null) {
                break missingId;
            }

            // Arguments are positional and differ from the lookup order. The two
            // FloatingActionButtons, the TextViews and the LinearLayouts share types, so swapping
            // two still compiles but binds the wrong view. The root is cast only after every child
            // is found.
            return new MainScreenBinding((CoordinatorLayout) rootView, infoRow, mainFab, headerImage,
                    contactRowBinding, profileRowBinding, bottomFrame, secondFab,
                    headerPanelBinding, bodyLayout, titleText, addressRowBinding,
                    priceRowBinding, statusTextBinding, iconImageBinding, bottomRow, footerLayout,
                    footerText, detailsRow, detailsText, statusIcon);
        }
        // getResourceName gives the name in the form package:id/entry and throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
