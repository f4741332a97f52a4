/*
 * Builds a typed holder for a screen rooted in a CoordinatorLayout. bind looks up twenty-one
 * children by id in a fixed order and checks each for null before going on. Where a field holds a
 * nested binding, the found view is handed at once to that binding's own bind, so nested binds run
 * between the lookups. After the last lookup, the root is cast and all results go to the private
 * constructor.
 */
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
 * layout and passes its root to bind. Seven fields hold bindings of included layouts rather than
 * views.
 */
public final class MainScreenBinding implements ViewBinding {
    private final CoordinatorLayout rootLayout;

    /**
     * Holds the view under main_info_row.
     */
    public final LinearLayout shareInfoLayout;

    /**
     * Holds the view under main_fab, the first id bind checks; backButton takes main_second_fab.
     */
    public final FloatingActionButton correctMapCameraButton;

    public final ImageView headerImage;

    /**
     * Built by ItemTariffBinding.bind from the view under main_contact_row.
     */
    public final ItemTariffBinding errorLayout;

    /**
     * Built by ProfileRowBinding.bind from the view under main_profile_row.
     */
    public final ProfileRowBinding rateLayout;

    /**
     * Typed as FrameLayout; it holds the view under main_bottom_frame.
     */
    public final FrameLayout progressBar;

    public final FloatingActionButton backButton;

    /**
     * Kept as plain View because bind applies no cast, so any view type under main_header_panel is
     * accepted.
     */
    public final View headerPanel;

    /**
     * Holds the ConstraintLayout under main_body_layout.
     */
    public final ConstraintLayout sheet;

    public final TextView titleText;

    /**
     * orderInfo comes from main_address_row, stopInfo from main_price_row, searchingLayout from
     * main_status and footerLayout from main_icon, each through its own bind.
     */
    public final ProfileHeaderBinding orderInfo;

    public final TitleBarBinding stopInfo;

    public final FlexLinearBinding searchingLayout;

    public final LinearImageBinding footerLayout;

    public final LinearLayout bottomRow;

    /**
     * Holds the view under main_footer_layout; orderStatusTextView takes main_footer_text.
     */
    public final ConstraintLayout orderStatusLayout;

    public final TextView orderStatusTextView;

    /**
     * Holds the view under main_details_row; noteText takes main_details_text.
     */
    public final LinearLayout noteLayout;

    public final TextView noteText;

    public final ImageView statusIcon;

    /**
     * Built by SummaryRowBinding.bind from main_upcoming_layout, the last id bind checks.
     */
    public final SummaryRowBinding upcomingLayout;

    /**
     * Positional arguments with several repeated types (LinearLayout, TextView,
     * FloatingActionButton, ConstraintLayout), so the call in bind must keep this exact order or
     * views land in the wrong fields.
     */
    private MainScreenBinding(CoordinatorLayout rootLayout, LinearLayout shareInfoLayout,
            FloatingActionButton correctMapCameraButton, ImageView headerImage, ItemTariffBinding errorLayout,
            ProfileRowBinding rateLayout, FrameLayout progressBar,
            FloatingActionButton backButton, View headerPanel, ConstraintLayout sheet,
            TextView titleText, ProfileHeaderBinding orderInfo, TitleBarBinding stopInfo,
            FlexLinearBinding searchingLayout, LinearImageBinding footerLayout, LinearLayout bottomRow,
            ConstraintLayout orderStatusLayout, TextView orderStatusTextView, LinearLayout noteLayout,
            TextView noteText, ImageView statusIcon,
            SummaryRowBinding upcomingLayout) {
        this.rootLayout = rootLayout;
        this.shareInfoLayout = shareInfoLayout;
        this.correctMapCameraButton = correctMapCameraButton;
        this.headerImage = headerImage;
        this.errorLayout = errorLayout;
        this.rateLayout = rateLayout;
        this.progressBar = progressBar;
        this.backButton = backButton;
        this.headerPanel = headerPanel;
        this.sheet = sheet;
        this.titleText = titleText;
        this.orderInfo = orderInfo;
        this.stopInfo = stopInfo;
        this.searchingLayout = searchingLayout;
        this.footerLayout = footerLayout;
        this.bottomRow = bottomRow;
        this.orderStatusLayout = orderStatusLayout;
        this.orderStatusTextView = orderStatusTextView;
        this.noteLayout = noteLayout;
        this.noteText = noteText;
        this.statusIcon = statusIcon;
        this.upcomingLayout = upcomingLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * The nested binds run in the middle of the sequence. If one of them throws, for example the
     * bind for main_address_row, its exception propagates at once. Later ids such as
     * main_price_row are never looked up, and the caller sees that exception rather than this
     * method's message.
     */
    public static MainScreenBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.main_fab;
            FloatingActionButton correctMapCameraButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (correctMapCameraButton == null) {
                break missingId;
            }

            id = ResourceIds.main_info_row;
            LinearLayout shareInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (shareInfoLayout == null) {
                break missingId;
            }

            id = ResourceIds.main_header_image;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = ResourceIds.main_contact_row;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            // The nested bind receives the included view as its rootView argument, not the outer
            // root.
            ItemTariffBinding errorLayoutBinding = ItemTariffBinding.bind(errorLayout);

            id = ResourceIds.main_second_fab;
            FloatingActionButton backButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ResourceIds.main_header_panel;
            View headerPanel = ViewBindings.findChildViewById(rootView, id);
            if (headerPanel == null) {
                break missingId;
            }

            id = ResourceIds.main_body_layout;
            ConstraintLayout sheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (sheet == null) {
                break missingId;
            }

            id = ResourceIds.main_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.main_address_row;
            View orderInfo = ViewBindings.findChildViewById(rootView, id);
            if (orderInfo == null) {
                break missingId;
            }
            ProfileHeaderBinding orderInfoBinding = ProfileHeaderBinding.bind(orderInfo);

            id = ResourceIds.main_price_row;
            View stopInfo = ViewBindings.findChildViewById(rootView, id);
            if (stopInfo == null) {
                break missingId;
            }
            TitleBarBinding stopInfoBinding = TitleBarBinding.bind(stopInfo);

            id = ResourceIds.main_status;
            View searchingLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchingLayout == null) {
                break missingId;
            }
            FlexLinearBinding searchingLayoutBinding = FlexLinearBinding.bind(searchingLayout);

            id = ResourceIds.main_icon;
            View footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            LinearImageBinding footerLayoutBinding = LinearImageBinding.bind(footerLayout);

            id = ResourceIds.main_profile_row;
            View rateLayout = ViewBindings.findChildViewById(rootView, id);
            if (rateLayout == null) {
                break missingId;
            }
            ProfileRowBinding rateLayoutBinding = ProfileRowBinding.bind(rateLayout);

            id = ResourceIds.main_footer_layout;
            ConstraintLayout orderStatusLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (orderStatusLayout == null) {
                break missingId;
            }

            id = ResourceIds.main_footer_text;
            TextView orderStatusTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (orderStatusTextView == null) {
                break missingId;
            }

            id = ResourceIds.main_details_row;
            LinearLayout noteLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (noteLayout == null) {
                break missingId;
            }

            id = ResourceIds.main_details_text;
            TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ResourceIds.main_status_icon;
            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = ResourceIds.main_bottom_frame;
            FrameLayout progressBar = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.main_bottom_row;
            LinearLayout bottomRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomRow == null) {
                break missingId;
            }

            id = ResourceIds.main_upcoming_layout;
            View upcomingLayout = ViewBindings.findChildViewById(rootView, id);
            if (upcomingLayout == null) {
                break missingId;
            }
            SummaryRowBinding upcomingLayoutBinding = SummaryRowBinding.bind(upcomingLayout);

            // The CoordinatorLayout cast comes after all lookups and nested binds have succeeded,
            // so a root of another type gives ClassCastException only when every child exists.
            return new MainScreenBinding((CoordinatorLayout) rootView, shareInfoLayout, correctMapCameraButton, headerImage,
                    errorLayoutBinding, rateLayoutBinding, progressBar, backButton,
                    headerPanel, sheet, titleText, orderInfoBinding,
                    stopInfoBinding, searchingLayoutBinding, footerLayoutBinding, bottomRow, orderStatusLayout,
                    orderStatusTextView, noteLayout, noteText, statusIcon, upcomingLayoutBinding);
        }
        // Only a failed direct lookup leads here; an exception from a nested bind leaves this
        // method before this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
