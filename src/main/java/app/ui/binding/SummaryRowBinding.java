/*
 * Resolves the summary row's child views from a LinearLayout root: fourteen public fields, one of
 * them the root itself exposed as shuttleHeaderLayout. Only bind is offered, so callers must
 * inflate the layout themselves and pass in the resulting root view. The lookups form one chain of
 * thirteen checks, and the first absent view ends it with an exception naming that view's resource
 * name.
 */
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
     * Holds the view passed to bind; the same object is also exposed as shuttleHeaderLayout.
     */
    private final LinearLayout rootLayout;

    public final ImageView arrowImage;
    /**
     * Filled from summaryBadge, the last lookup in the chain, so it is reported only when every
     * earlier view exists.
     */
    public final TextView cancelForFreeUntilTextView;
    public final LinearLayout shuttleHeaderLayout;
    /**
     * dispatchDateTextView comes from summaryDate, shuttleCodeImageView from summaryIcon, and
     * tariffLogoImageView from summaryThumbnail.
     */
    public final TextView dispatchDateTextView;
    /**
     * shuttleHintLayout (summaryFooter) and shuttleCodeLayout (summaryAction) are cast to
     * LinearLayout, and shuttleTopLayout (summaryPanel) to ConstraintLayout. A view of another
     * type under those ids throws ClassCastException.
     */
    public final LinearLayout shuttleHintLayout;
    public final ImageView shuttleCodeImageView;
    public final LinearLayout shuttleCodeLayout;
    /**
     * shuttleCodeTextView comes from summaryLabel and shuttleNameTextView from summaryDetail.
     */
    public final TextView shuttleCodeTextView;
    public final TextView shuttleNameTextView;
    public final ConstraintLayout shuttleTopLayout;
    public final TextView subtitleText;
    public final ImageView tariffLogoImageView;
    /**
     * Despite the name, this is a TextView, filled from summaryTitle by the first lookup.
     */
    public final TextView seatsCountInfoLayout;
    /**
     * Filled from summaryValue. subtitleText comes from summarySubtitle and arrowImage from
     * summaryArrow.
     */
    public final TextView valueText;

    private SummaryRowBinding(LinearLayout rootLayout, TextView seatsCountInfoLayout, TextView subtitleText,
                              TextView dispatchDateTextView, ImageView shuttleCodeImageView, LinearLayout shuttleHeaderLayout,
                              ImageView tariffLogoImageView, TextView valueText,
                              LinearLayout shuttleHintLayout, TextView shuttleCodeTextView, TextView shuttleNameTextView,
                              LinearLayout shuttleCodeLayout, ConstraintLayout shuttleTopLayout,
                              ImageView arrowImage, TextView cancelForFreeUntilTextView) {
        this.rootLayout = rootLayout;
        this.seatsCountInfoLayout = seatsCountInfoLayout;
        this.subtitleText = subtitleText;
        this.dispatchDateTextView = dispatchDateTextView;
        this.shuttleCodeImageView = shuttleCodeImageView;
        this.shuttleHeaderLayout = shuttleHeaderLayout;
        this.tariffLogoImageView = tariffLogoImageView;
        this.valueText = valueText;
        this.shuttleHintLayout = shuttleHintLayout;
        this.shuttleCodeTextView = shuttleCodeTextView;
        this.shuttleNameTextView = shuttleNameTextView;
        this.shuttleCodeLayout = shuttleCodeLayout;
        this.shuttleTopLayout = shuttleTopLayout;
        this.arrowImage = arrowImage;
        this.cancelForFreeUntilTextView = cancelForFreeUntilTextView;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static SummaryRowBinding bind(View view) {
        // id is reassigned before each lookup, so it always names the one being checked. For
        // example, if summaryValue is absent, the message below reports summaryValue even though
        // the root cast has already passed.
        int id = ResourceIds.summaryTitle;
        TextView seatsCountInfoLayout = (TextView) ViewBindings.findChildViewById(view, id);
        if (seatsCountInfoLayout != null) {
            id = ResourceIds.summarySubtitle;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ResourceIds.summaryDate;
                TextView dispatchDateTextView = (TextView) ViewBindings.findChildViewById(view, id);
                if (dispatchDateTextView != null) {
                    id = ResourceIds.summaryIcon;
                    ImageView shuttleCodeImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (shuttleCodeImageView != null) {
                        // The root is cast only after the first four lookups succeed, so a root
                        // that is not a LinearLayout can surface as a missing-view error instead
                        // of a ClassCastException. This one object becomes both rootLayout and
                        // shuttleHeaderLayout.
                        LinearLayout shuttleHeaderLayout = (LinearLayout) view;
                        id = ResourceIds.summaryThumbnail;
                        ImageView tariffLogoImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (tariffLogoImageView != null) {
                            id = ResourceIds.summaryValue;
                            TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (valueText != null) {
                                id = ResourceIds.summaryFooter;
                                // Nested layouts are looked up like any other child. A
                                // LinearLayout found here is separate from the root LinearLayout.
                                LinearLayout shuttleHintLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (shuttleHintLayout != null) {
                                    id = ResourceIds.summaryLabel;
                                    TextView shuttleCodeTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (shuttleCodeTextView != null) {
                                        id = ResourceIds.summaryDetail;
                                        TextView shuttleNameTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (shuttleNameTextView != null) {
                                            id = ResourceIds.summaryAction;
                                            LinearLayout shuttleCodeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (shuttleCodeLayout != null) {
                                                id = ResourceIds.summaryPanel;
                                                ConstraintLayout shuttleTopLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                if (shuttleTopLayout != null) {
                                                    id = ResourceIds.summaryArrow;
                                                    ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (arrowImage != null) {
                                                        id = ResourceIds.summaryBadge;
                                                        TextView cancelForFreeUntilTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (cancelForFreeUntilTextView != null) {
                                                            // The arguments follow the constructor's parameter
                                                            // order, which differs from both the field order and
                                                            // the lookup order. A swap between two arguments of
                                                            // the same type would compile and misroute views.
                                                            return new SummaryRowBinding(shuttleHeaderLayout, seatsCountInfoLayout, subtitleText,
                                                                    dispatchDateTextView, shuttleCodeImageView, shuttleHeaderLayout, tariffLogoImageView, valueText,
                                                                    shuttleHintLayout, shuttleCodeTextView, shuttleNameTextView, shuttleCodeLayout, shuttleTopLayout,
                                                                    arrowImage, cancelForFreeUntilTextView);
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

        // Reached from any failed check. The name comes from id, the last identifier assigned
        // before the failing lookup.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
