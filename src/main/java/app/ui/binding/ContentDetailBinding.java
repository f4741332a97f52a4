/*
 * Gives typed access to a LinearLayout-rooted detail layout with many required children. bind
 * takes an already inflated root and looks up nineteen children by ID in field order, stopping at
 * the first that is absent. The root itself doubles as contentLayout. A missing child makes bind
 * throw a NullPointerException naming its resource, so a returned binding has every field set. No
 * inflate method exists here, so the caller must create the view hierarchy.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class ContentDetailBinding implements ViewBinding {
    /**
     * Refers to the same object as contentLayout, since both come from casting the view passed to
     * bind.
     */
    private final LinearLayout rootView;
    @NonNull public final AppCompatImageView iconView;
    @NonNull public final AppCompatTextView titleView;
    @NonNull public final ConstraintLayout firstContainer;
    @NonNull public final ConstraintLayout secondContainer;
    @NonNull public final AppCompatTextView firstLabel;
    @NonNull public final ConstraintLayout thirdContainer;
    @NonNull public final AppCompatTextView secondLabel;
    @NonNull public final ConstraintLayout fourthContainer;
    @NonNull public final AppCompatTextView thirdLabel;
    @NonNull public final ConstraintLayout fifthContainer;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final AppCompatTextView valueView;
    @NonNull public final AppCompatButton actionButton;
    @NonNull public final TextView statusView;
    @NonNull public final LinearLayout footerLayout;
    @NonNull public final AppCompatImageView arrowView;
    @NonNull public final LinearLayout bottomLayout;
    @NonNull public final ConstraintLayout sideContainer;
    @NonNull public final AppCompatTextView subtitleView;
    @NonNull public final AppCompatTextView captionView;

    private ContentDetailBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView iconView,
            @NonNull AppCompatTextView titleView,
            @NonNull ConstraintLayout firstContainer,
            @NonNull ConstraintLayout secondContainer,
            @NonNull AppCompatTextView firstLabel,
            @NonNull ConstraintLayout thirdContainer,
            @NonNull AppCompatTextView secondLabel,
            @NonNull ConstraintLayout fourthContainer,
            @NonNull AppCompatTextView thirdLabel,
            @NonNull ConstraintLayout fifthContainer,
            @NonNull LinearLayout contentLayout,
            @NonNull AppCompatTextView valueView,
            @NonNull AppCompatButton actionButton,
            @NonNull TextView statusView,
            @NonNull LinearLayout footerLayout,
            @NonNull AppCompatImageView arrowView,
            @NonNull LinearLayout bottomLayout,
            @NonNull ConstraintLayout sideContainer,
            @NonNull AppCompatTextView subtitleView,
            @NonNull AppCompatTextView captionView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleView = titleView;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstLabel = firstLabel;
        this.thirdContainer = thirdContainer;
        this.secondLabel = secondLabel;
        this.fourthContainer = fourthContainer;
        this.thirdLabel = thirdLabel;
        this.fifthContainer = fifthContainer;
        this.contentLayout = contentLayout;
        this.valueView = valueView;
        this.actionButton = actionButton;
        this.statusView = statusView;
        this.footerLayout = footerLayout;
        this.arrowView = arrowView;
        this.bottomLayout = bottomLayout;
        this.sideContainer = sideContainer;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order of the statements below, and only the first failure is reported.
     * For example, if both detailFirstContainer and detailValueView are absent, the message names
     * detailFirstContainer only.
     */
    @NonNull
    public static ContentDetailBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the code after it can still read the ID of the
        // lookup that failed.
        int id;
        missingId: {
        id = ResourceIds.detailIconView;
        // findChildViewById is generic, so its result is cast to the declared type at this
        // assignment. A view that has this ID but is not an AppCompatImageView raises
        // ClassCastException here rather than the missing-view exception.
        AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            break missingId;
        }

        id = ResourceIds.detailTitleView;
        AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            break missingId;
        }

        id = ResourceIds.detailFirstContainer;
        ConstraintLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
        if (firstContainer == null) {
            break missingId;
        }

        id = ResourceIds.detailSecondContainer;
        ConstraintLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
        if (secondContainer == null) {
            break missingId;
        }

        id = ResourceIds.detailFirstLabel;
        AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
        if (firstLabel == null) {
            break missingId;
        }

        id = ResourceIds.detailThirdContainer;
        ConstraintLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
        if (thirdContainer == null) {
            break missingId;
        }

        id = ResourceIds.detailSecondLabel;
        AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
        if (secondLabel == null) {
            break missingId;
        }

        id = ResourceIds.detailFourthContainer;
        ConstraintLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
        if (fourthContainer == null) {
            break missingId;
        }

        id = ResourceIds.detailThirdLabel;
        AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
        if (thirdLabel == null) {
            break missingId;
        }

        id = ResourceIds.detailFifthContainer;
        ConstraintLayout fifthContainer = ViewBindings.findChildViewById(rootView, id);
        if (fifthContainer == null) {
            break missingId;
        }

        // contentLayout is not looked up. It is the root cast to LinearLayout, so a root of
        // another type fails with ClassCastException at this point.
        LinearLayout contentLayout = (LinearLayout) rootView;

        id = ResourceIds.detailValueView;
        AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
        if (valueView == null) {
            break missingId;
        }

        id = ResourceIds.detailActionButton;
        AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            break missingId;
        }

        id = ResourceIds.detailStatusView;
        TextView statusView = ViewBindings.findChildViewById(rootView, id);
        if (statusView == null) {
            break missingId;
        }

        id = ResourceIds.detailFooterLayout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
            break missingId;
        }

        id = ResourceIds.detailArrowView;
        AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
        if (arrowView == null) {
            break missingId;
        }

        id = ResourceIds.detailBottomLayout;
        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            break missingId;
        }

        id = ResourceIds.detailSideContainer;
        ConstraintLayout sideContainer = ViewBindings.findChildViewById(rootView, id);
        if (sideContainer == null) {
            break missingId;
        }

        id = ResourceIds.detailSubtitleView;
        AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            break missingId;
        }

        id = ResourceIds.detailCaptionView;
        AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
        if (captionView == null) {
            break missingId;
        }

        // The root is cast again for the rootView field, leaving rootView and contentLayout
        // pointing at the same LinearLayout.
        return new ContentDetailBinding(
                (LinearLayout) rootView,
                iconView,
                titleView,
                firstContainer,
                secondContainer,
                firstLabel,
                thirdContainer,
                secondLabel,
                fourthContainer,
                thirdLabel,
                fifthContainer,
                contentLayout,
                valueView,
                actionButton,
                statusView,
                footerLayout,
                arrowView,
                bottomLayout,
                sideContainer,
                subtitleView,
                captionView);
        }
        // Reached only through a break. getResourceName turns the numeric ID of the failed lookup
        // into its readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, instead of returning a partial binding, keeps every public field non-null
        // for callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
