/*
 * Resolves six text views from a layout whose root is a ConstraintLayout and fails fast with the
 * resource name of the first view not found. inflate builds the tree from LayoutIds.detailInfo and
 * passes it to bind. Every resulting field is final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binding for a detail layout with six text views.
 */
public final class DetailInfoBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Source ids by field: titleText from detailTitle, promoValueTextview from detailSubtitle,
     * promoPercentageValueTextview from detailValue, captionText from detailCaption,
     * promoUsageCounterTextview from detailFooter, and promoTypeTextView from detailBadge.
     */
    public final TextView promoTypeTextView;
    public final TextView captionText;
    public final TextView promoUsageCounterTextview;
    public final TextView promoValueTextview;
    public final TextView titleText;
    public final TextView promoPercentageValueTextview;

    private DetailInfoBinding(ConstraintLayout rootLayout, TextView titleText, TextView promoValueTextview,
                              TextView promoPercentageValueTextview, TextView captionText, TextView promoUsageCounterTextview,
                              TextView promoTypeTextView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.promoValueTextview = promoValueTextview;
        this.promoPercentageValueTextview = promoPercentageValueTextview;
        this.captionText = captionText;
        this.promoUsageCounterTextview = promoUsageCounterTextview;
        this.promoTypeTextView = promoTypeTextView;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static DetailInfoBinding bind(View view) {
        // Lookups run in the order title, subtitle, value, caption, footer, badge. Each step
        // overwrites id first, so a failure at detailCaption leaves id set to that value for the
        // message below, even if footer and badge exist.
        int id = ResourceIds.detailTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.detailSubtitle;
            TextView promoValueTextview = (TextView) ViewBindings.findChildViewById(view, id);
            if (promoValueTextview != null) {
                id = ResourceIds.detailValue;
                // Each result is cast to TextView before its null check, so a view of another type
                // under these ids throws ClassCastException instead of the missing-view error.
                TextView promoPercentageValueTextview = (TextView) ViewBindings.findChildViewById(view, id);
                if (promoPercentageValueTextview != null) {
                    id = ResourceIds.detailCaption;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (captionText != null) {
                        id = ResourceIds.detailFooter;
                        TextView promoUsageCounterTextview = (TextView) ViewBindings.findChildViewById(view, id);
                        if (promoUsageCounterTextview != null) {
                            id = ResourceIds.detailBadge;
                            TextView promoTypeTextView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (promoTypeTextView != null) {
                                // The root is cast to ConstraintLayout only here, after all six
                                // children were found.
                                return new DetailInfoBinding((ConstraintLayout) view, titleText, promoValueTextview,
                                        promoPercentageValueTextview, captionText, promoUsageCounterTextview, promoTypeTextView);
                            }
                        }
                    }
                }
            }
        }

        // getResourceName converts the stored id to its name. The exception thrown is a
        // NullPointerException carrying that name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the bound layout into the provided parent.
     */
    public static DetailInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // The parent is used only for layout parameters here. When attachToRoot is true, addView
        // attaches the view and then needs a non-null viewGroup.
        View inflatedView = layoutInflater.inflate(LayoutIds.detailInfo, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
