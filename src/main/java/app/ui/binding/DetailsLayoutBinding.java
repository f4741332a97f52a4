/*
 * Wraps a view tree whose root is a LinearLayout and gives typed access to thirty of its views
 * through public final fields. bind checks twenty-nine required children one at a time, casts the
 * root after the first twelve, and passes every result to the private constructor, the only way to
 * build an instance. Most fields carry a name that differs from the resource used to find them, so
 * tracing a field to its view means following the argument order through bind and the constructor.
 * All fields are final, so a binding never changes; a new view tree needs a new bind call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

/**
 * getRoot narrows the ViewBinding root type to LinearLayout, so callers reach the root's
 * LinearLayout methods without a cast.
 */
public final class DetailsLayoutBinding implements ViewBinding {
    /**
     * This is the same object as generalOrderBottomSheetLayout, and getRoot hands out this reference.
     */
    private final LinearLayout rootView;

    /**
     * Set from the ResourceIds.headerIcon lookup, which bind performs first, so its absence is the
     * first failure that can be reported.
     */
    public final AppCompatImageView backButton;

    /**
     * Set from the ResourceIds.primaryRow lookup, the second check in bind.
     */
    public final ConstraintLayout invoiceLayout;

    /**
     * Set from the ResourceIds.primaryRowText lookup.
     */
    public final AppCompatTextView caption;

    /**
     * Set from the ResourceIds.secondaryRow lookup.
     */
    public final ConstraintLayout customerCareLayout;

    /**
     * Set from the ResourceIds.secondaryRowText lookup.
     */
    public final AppCompatTextView amount;

    /**
     * Set from the ResourceIds.extraRow lookup.
     */
    public final ConstraintLayout list;

    /**
     * Set from the ResourceIds.optionRow lookup.
     */
    public final ConstraintLayout ratingLayout;

    /**
     * Same name as its resource, ResourceIds.optionRowText.
     */
    public final AppCompatTextView optionRowText;

    /**
     * Set from the ResourceIds.detailRow lookup.
     */
    public final ConstraintLayout discountLayout;

    /**
     * Set from the ResourceIds.detailRowText lookup.
     */
    public final AppCompatTextView label;

    /**
     * Same name as its resource, ResourceIds.detailIcon.
     */
    public final AppCompatImageView detailIcon;

    /**
     * Set from the ResourceIds.detailText lookup, the twelfth check and the last one made before
     * the root is cast.
     */
    public final AppCompatTextView detail;

    /**
     * Not found by a lookup: it is the root view itself, cast in bind, because the child search
     * used there never tests the root.
     */
    public final LinearLayout generalOrderBottomSheetLayout;

    /**
     * Set from the ResourceIds.infoRow lookup, the first check made after the root cast succeeds.
     */
    public final ConstraintLayout blackListLayout;

    /**
     * Set from the ResourceIds.infoRowText lookup.
     */
    public final AppCompatTextView dateText;

    /**
     * Set from the ResourceIds.noteText lookup.
     */
    public final AppCompatTextView note;

    /**
     * Set from the ResourceIds.actionButton lookup; the view there must be an AppCompatButton or a
     * subclass of it.
     */
    public final AppCompatButton payNowBtn;

    /**
     * Typed as plain TextView, unlike the AppCompat text fields, so the ResourceIds.actionLabel
     * lookup accepts any TextView subclass.
     */
    public final TextView message;

    /**
     * Set from the ResourceIds.actionLayout lookup, which must resolve to a LinearLayout.
     */
    public final LinearLayout payNowLayout;

    /**
     * Same name as its resource, ResourceIds.statusIcon.
     */
    public final AppCompatImageView statusIcon;

    /**
     * Set from the ResourceIds.statusLayout lookup, a LinearLayout.
     */
    public final LinearLayout badge;

    /**
     * Set from the ResourceIds.summaryIcon lookup.
     */
    public final AppCompatImageView avatar;

    /**
     * Set from the ResourceIds.summaryText lookup.
     */
    public final AppCompatTextView subtitle;

    /**
     * Same name as its resource, ResourceIds.footerIcon.
     */
    public final AppCompatImageView footerIcon;

    /**
     * Set from the ResourceIds.footerText lookup.
     */
    public final AppCompatTextView status;

    /**
     * Set from the ResourceIds.footerRow lookup.
     */
    public final ConstraintLayout removeOrderLayout;

    /**
     * Typed as plain View, so whatever class sits under ResourceIds.divider passes; only its
     * absence makes bind fail.
     */
    public final View divider;

    /**
     * Same name as its resource, ResourceIds.bottomRow.
     */
    public final ConstraintLayout bottomRow;

    /**
     * Same name as its resource, ResourceIds.bottomRowText.
     */
    public final AppCompatTextView bottomRowText;

    /**
     * Set from ResourceIds.titleText, the last lookup bind performs, so it is reported missing
     * only when every other view was found.
     */
    public final AppCompatTextView title;

    /**
     * Arguments are matched by position alone and many share a type, eleven AppCompatTextView
     * among them, so swapping two same-typed arguments in bind would still compile and bind the
     * wrong views.
     */
    private DetailsLayoutBinding(LinearLayout rootView, AppCompatImageView headerIcon, ConstraintLayout primaryRow, AppCompatTextView primaryRowText,
            ConstraintLayout secondaryRow, AppCompatTextView secondaryRowText, ConstraintLayout extraRow, ConstraintLayout optionRow, AppCompatTextView optionRowText,
            ConstraintLayout detailRow, AppCompatTextView detailRowText, AppCompatImageView detailIcon, AppCompatTextView detailText, LinearLayout detailsLayout,
            ConstraintLayout infoRow, AppCompatTextView infoRowText, AppCompatTextView noteText, AppCompatButton actionButton, TextView actionLabel,
            LinearLayout actionLayout, AppCompatImageView statusIcon, LinearLayout statusLayout, AppCompatImageView summaryIcon, AppCompatTextView summaryText,
            AppCompatImageView footerIcon, AppCompatTextView footerText, ConstraintLayout footerRow, View divider, ConstraintLayout bottomRow,
            AppCompatTextView bottomRowText, AppCompatTextView titleText) {
        // The constructor only stores references and does no checks of its own, so every argument
        // must already have passed the null checks in bind.
        this.rootView = rootView;
        this.backButton = headerIcon;
        this.invoiceLayout = primaryRow;
        this.caption = primaryRowText;
        this.customerCareLayout = secondaryRow;
        this.amount = secondaryRowText;
        this.list = extraRow;
        this.ratingLayout = optionRow;
        this.optionRowText = optionRowText;
        this.discountLayout = detailRow;
        this.label = detailRowText;
        this.detailIcon = detailIcon;
        this.detail = detailText;
        this.generalOrderBottomSheetLayout = detailsLayout;
        this.blackListLayout = infoRow;
        this.dateText = infoRowText;
        this.note = noteText;
        this.payNowBtn = actionButton;
        this.message = actionLabel;
        this.payNowLayout = actionLayout;
        this.statusIcon = statusIcon;
        this.badge = statusLayout;
        this.avatar = summaryIcon;
        this.subtitle = summaryText;
        this.footerIcon = footerIcon;
        this.status = footerText;
        this.removeOrderLayout = footerRow;
        this.divider = divider;
        this.bottomRow = bottomRow;
        this.bottomRowText = bottomRowText;
        this.title = titleText;
    }

    /**
     * Returns the stored root without any lookup, so repeated calls yield the same object.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks each required child in a fixed order and stops at the first one missing; later
     * lookups are never run. id is reassigned before every lookup, so when a check fails it still
     * holds that view's ID and the throw at the end names it. For example, if headerIcon and
     * primaryRow exist but primaryRowText does not, two checks pass, id equals
     * ResourceIds.primaryRowText, and the exception message names that resource.
     */
    public static DetailsLayoutBinding bind(View view) {
        int id= ResourceIds.headerIcon;
        // findChildViewById returns a generic result that is cast to the local's declared type on
        // assignment, so a view that exists under this ID but has another class throws
        // ClassCastException instead of reaching the null check.
        AppCompatImageView headerIcon= ViewBindings.findChildViewById(view, id);
        if(headerIcon != null) {
            id= ResourceIds.primaryRow;
            ConstraintLayout primaryRow= ViewBindings.findChildViewById(view, id);
            if(primaryRow != null) {
                id= ResourceIds.primaryRowText;
                AppCompatTextView primaryRowText= ViewBindings.findChildViewById(view, id);
                if(primaryRowText != null) {
                    id= ResourceIds.secondaryRow;
                    ConstraintLayout secondaryRow= ViewBindings.findChildViewById(view, id);
                    if(secondaryRow != null) {
                        id= ResourceIds.secondaryRowText;
                        AppCompatTextView secondaryRowText= ViewBindings.findChildViewById(view, id);
                        if(secondaryRowText != null) {
                            id= ResourceIds.extraRow;
                            ConstraintLayout extraRow= ViewBindings.findChildViewById(view, id);
                            if(extraRow != null) {
                                id= ResourceIds.optionRow;
                                ConstraintLayout optionRow= ViewBindings.findChildViewById(view, id);
                                if(optionRow != null) {
                                    id= ResourceIds.optionRowText;
                                    AppCompatTextView optionRowText= ViewBindings.findChildViewById(view, id);
                                    if(optionRowText != null) {
                                        id= ResourceIds.detailRow;
                                        ConstraintLayout detailRow= ViewBindings.findChildViewById(view, id);
                                        if(detailRow != null) {
                                            id= ResourceIds.detailRowText;
                                            AppCompatTextView detailRowText= ViewBindings.findChildViewById(view, id);
                                            if(detailRowText != null) {
                                                id= ResourceIds.detailIcon;
                                                AppCompatImageView detailIcon= ViewBindings.findChildViewById(view, id);
                                                if(detailIcon != null) {
                                                    id= ResourceIds.detailText;
                                                    AppCompatTextView detailText= ViewBindings.findChildViewById(view, id);
                                                    if(detailText != null) {
                                                        // The root is taken by a cast rather than a lookup
                                                        // because findChildViewById searches only below
                                                        // view, never view itself. Coming after twelve
                                                        // successful checks, the cast means a missing child
                                                        // among the first twelve is reported as
                                                        // NullPointerException even when the root is not a
                                                        // LinearLayout; from here on a wrong root type
                                                        // throws ClassCastException before infoRow is
                                                        // sought.
                                                        LinearLayout detailsLayout= (LinearLayout)view;
                                                        id= ResourceIds.infoRow;
                                                        ConstraintLayout infoRow= ViewBindings.findChildViewById(view, id);
                                                        if(infoRow != null) {
                                                            id= ResourceIds.infoRowText;
                                                            AppCompatTextView infoRowText= ViewBindings.findChildViewById(view, id);
                                                            if(infoRowText != null) {
                                                                id= ResourceIds.noteText;
                                                                AppCompatTextView noteText= ViewBindings.findChildViewById(view, id);
                                                                if(noteText != null) {
                                                                    id= ResourceIds.actionButton;
                                                                    AppCompatButton actionButton= ViewBindings.findChildViewById(view, id);
                                                                    if(actionButton != null) {
                                                                        id= ResourceIds.actionLabel;
                                                                        TextView actionLabel= ViewBindings.findChildViewById(view, id);
                                                                        if(actionLabel != null) {
                                                                            id= ResourceIds.actionLayout;
                                                                            LinearLayout actionLayout= ViewBindings.findChildViewById(view, id);
                                                                            if(actionLayout != null) {
                                                                                id= ResourceIds.statusIcon;
                                                                                AppCompatImageView statusIcon= ViewBindings.findChildViewById(view, id);
                                                                                if(statusIcon != null) {
                                                                                    id= ResourceIds.statusLayout;
                                                                                    LinearLayout statusLayout= ViewBindings.findChildViewById(view, id);
                                                                                    if(statusLayout != null) {
                                                                                        id= ResourceIds.summaryIcon;
                                                                                        AppCompatImageView summaryIcon= ViewBindings.findChildViewById(view, id);
                                                                                        if(summaryIcon != null) {
                                                                                            id= ResourceIds.summaryText;
                                                                                            AppCompatTextView summaryText= ViewBindings.findChildViewById(view, id);
                                                                                            if(summaryText != null) {
                                                                                                id= ResourceIds.footerIcon;
                                                                                                AppCompatImageView footerIcon= ViewBindings.findChildViewById(view, id);
                                                                                                if(footerIcon != null) {
                                                                                                    id= ResourceIds.footerText;
                                                                                                    AppCompatTextView footerText= ViewBindings.findChildViewById(view, id);
                                                                                                    if(footerText != null) {
                                                                                                        id= ResourceIds.footerRow;
                                                                                                        ConstraintLayout footerRow= ViewBindings.findChildViewById(view, id);
                                                                                                        if(footerRow != null) {
                                                                                                            id= ResourceIds.divider;
                                                                                                            View divider= ViewBindings.findChildViewById(view, id);
                                                                                                            if(divider != null) {
                                                                                                                id= ResourceIds.bottomRow;
                                                                                                                ConstraintLayout bottomRow= ViewBindings.findChildViewById(view, id);
                                                                                                                if(bottomRow != null) {
                                                                                                                    id= ResourceIds.bottomRowText;
                                                                                                                    AppCompatTextView bottomRowText= ViewBindings.findChildViewById(view, id);
                                                                                                                    if(bottomRowText != null) {
                                                                                                                        id= ResourceIds.titleText;
                                                                                                                        AppCompatTextView titleText= ViewBindings.findChildViewById(view, id);
                                                                                                                        if(titleText != null) {
                                                                                                                            // detailsLayout is passed in the first and
                                                                                                                            // fourteenth positions; every other argument must
                                                                                                                            // line up with the constructor's parameter order,
                                                                                                                            // which the compiler checks only by type.
                                                                                                                            DetailsLayoutBinding binding= new DetailsLayoutBinding(detailsLayout, headerIcon, primaryRow, primaryRowText, secondaryRow, secondaryRowText, extraRow, optionRow, optionRowText, detailRow, detailRowText, detailIcon, detailText, detailsLayout, infoRow, infoRowText, noteText, actionButton, actionLabel, actionLayout, statusIcon, statusLayout, summaryIcon, summaryText, footerIcon, footerText, footerRow, divider, bottomRow, bottomRowText, titleText);
                                                                                                                            // Reached only when all twenty-nine checks pass; no
                                                                                                                            // partial binding is ever created.
                                                                                                                            return binding;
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

                }

            }

        }

        // Every failed check falls through to this single throw; id holds the resource of the
        // first missing view, and getResourceName turns it into its full package:type/entry name
        // for the message. The exception is unchecked, so callers are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
