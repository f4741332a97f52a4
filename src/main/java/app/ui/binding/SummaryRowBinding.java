package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

/**
 * Binding for the summary row layout.
 */
public final class SummaryRowBinding implements ViewBinding {
    /**
     * Holds the view passed to bind; the same object is also exposed as contentLayout.
     */
    private final LinearLayout rootLayout;

    /**
     * Every public view is non-null after construction, because bind throws instead of building a
     * binding when a lookup fails.
     */
    public final ImageView arrowImage;
    public final TextView badgeText;
    public final LinearLayout contentLayout;
    public final TextView dateText;
    public final LinearLayout footerLayout;
    public final ImageView iconImage;
    public final LinearLayout actionLayout;
    public final TextView labelText;
    public final TextView detailText;
    public final ConstraintLayout panelLayout;
    public final TextView subtitleText;
    public final ImageView thumbnailImage;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Private, so bind is the only way to obtain an instance; arguments arrive in the order bind
     * looks them up.
     */
    private SummaryRowBinding(LinearLayout rootLayout, TextView titleText, TextView subtitleText,
                              TextView dateText, ImageView iconImage, LinearLayout contentLayout,
                              ImageView thumbnailImage, TextView valueText,
                              LinearLayout footerLayout, TextView labelText, TextView detailText,
                              LinearLayout actionLayout, ConstraintLayout panelLayout,
                              ImageView arrowImage, TextView badgeText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.thumbnailImage = thumbnailImage;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
        this.labelText = labelText;
        this.detailText = detailText;
        this.actionLayout = actionLayout;
        this.panelLayout = panelLayout;
        this.arrowImage = arrowImage;
        this.badgeText = badgeText;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static SummaryRowBinding bind(View view) {
        // id is overwritten before each lookup, so if any check below fails, id still names the
        // first missing view when control falls out of the nesting. Lookups stop at the first
        // miss; with several views absent, only the earliest one in this order is reported.
        int id = ResourceIds.summaryTitle;
        // Each cast throws ClassCastException if the view carrying this ID has another type in the
        // layout.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.summarySubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ResourceIds.summaryDate;
                TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
                if (dateText != null) {
                    id = ResourceIds.summaryIcon;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (iconImage != null) {
                        // The root is cast only after the first four lookups succeed, so a root
                        // that is not a LinearLayout can surface as a missing-view error instead
                        // of a ClassCastException. This one object becomes both rootLayout and
                        // contentLayout.
                        LinearLayout contentLayout = (LinearLayout) view;
                        id = ResourceIds.summaryThumbnail;
                        ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (thumbnailImage != null) {
                            id = ResourceIds.summaryValue;
                            TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (valueText != null) {
                                id = ResourceIds.summaryFooter;
                                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (footerLayout != null) {
                                    id = ResourceIds.summaryLabel;
                                    TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (labelText != null) {
                                        id = ResourceIds.summaryDetail;
                                        TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (detailText != null) {
                                            id = ResourceIds.summaryAction;
                                            LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (actionLayout != null) {
                                                id = ResourceIds.summaryPanel;
                                                ConstraintLayout panelLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                if (panelLayout != null) {
                                                    id = ResourceIds.summaryArrow;
                                                    ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (arrowImage != null) {
                                                        id = ResourceIds.summaryBadge;
                                                        TextView badgeText = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (badgeText != null) {
                                                            return new SummaryRowBinding(contentLayout, titleText, subtitleText,
                                                                    dateText, iconImage, contentLayout, thumbnailImage, valueText,
                                                                    footerLayout, labelText, detailText, actionLayout, panelLayout,
                                                                    arrowImage, badgeText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName yields the readable
        // package:type/entry form of that ID for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
