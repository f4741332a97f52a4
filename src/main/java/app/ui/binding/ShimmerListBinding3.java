/*
 * Binds a view tree whose root is a CoordinatorLayout holding text views, a floating action
 * button, a confirm button, a rating bar, a shimmer container and a RecyclerView, and exposes
 * eighteen of them as final fields. bind is the only way to build an instance, and it takes a view
 * tree the caller has already inflated. It looks up each child in a fixed order, stops at the
 * first one missing, and casts the root to CoordinatorLayout only when calling the private
 * constructor. Fields are final, so a new view tree needs a new bind call.
 */
package app.ui.binding;

import am.quanoza.main.shared.views.CustomRatingBar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.ResourceIds;

public final class ShimmerListBinding3 implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Set from the ResourceIds.headerTitle lookup, the first check in bind.
     */
    public final TextView titleText;

    /**
     * Set from the ResourceIds.headerSubtitle lookup.
     */
    public final TextView timeText;

    /**
     * Declared as TextView, so the ResourceIds.descriptionText lookup accepts any TextView
     * subclass, an EditText included.
     */
    public final TextView commentEditText;

    /**
     * Set from the ResourceIds.floatingButton lookup, which must find a FloatingActionButton.
     */
    public final FloatingActionButton backButton;

    public final LinearLayout contentLayout;

    /**
     * Set from the ResourceIds.captionText lookup.
     */
    public final TextView addCommentTextView;

    /**
     * Set from the ResourceIds.avatarImage lookup.
     */
    public final ImageView paymentArrowImageView;

    /**
     * Declared as plain Button, so the ResourceIds.confirmButton lookup accepts any Button
     * subclass.
     */
    public final Button doneButton;

    /**
     * Set from the ResourceIds.profileLayout lookup.
     */
    public final ConstraintLayout rateBottomSheetLayout;

    /**
     * Set from the ResourceIds.closeImage lookup.
     */
    public final ImageView deleteCustomTipImageView;

    /**
     * Set from the ResourceIds.ratingLayout lookup.
     */
    public final ConstraintLayout rateContentLayout;

    /**
     * Set from the ResourceIds.ratingBar lookup; the view there must be a CustomRatingBar or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    public final CustomRatingBar ratingBar;

    /**
     * Set from the ResourceIds.ratingText lookup.
     */
    public final TextView priceText;

    /**
     * Set from the ResourceIds.shimmerLayout lookup, which must find a ShimmerFrameLayout.
     */
    public final ShimmerFrameLayout paymentConstraint;

    /**
     * Typed as plain View, so any class under ResourceIds.listDivider passes; only its absence
     * fails.
     */
    public final View tipAmountBackgroundView;

    /**
     * Set from the ResourceIds.emptyText lookup.
     */
    public final TextView selectedPaymentTextView;

    /**
     * Set from the ResourceIds.itemsList lookup.
     */
    public final RecyclerView itemsList;

    /**
     * Set from ResourceIds.totalText, the last lookup in bind, so it is reported missing only when
     * every other child was found.
     */
    public final TextView tipAmountTextView;

    /**
     * Arguments are matched by position; seven of them are TextView and two are ImageView, so a
     * swapped pair of same-typed arguments in bind would still compile and bind the wrong views.
     */
    private ShimmerListBinding3(CoordinatorLayout rootView, TextView titleText, TextView timeText, TextView commentEditText,
            FloatingActionButton backButton, LinearLayout contentLayout, TextView addCommentTextView, ImageView paymentArrowImageView, Button doneButton,
            ConstraintLayout rateBottomSheetLayout, ImageView deleteCustomTipImageView, ConstraintLayout rateContentLayout, CustomRatingBar ratingBar, TextView priceText,
            ShimmerFrameLayout paymentConstraint, View tipAmountBackgroundView, TextView selectedPaymentTextView, RecyclerView itemsList, TextView tipAmountTextView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.timeText = timeText;
        this.commentEditText = commentEditText;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.addCommentTextView = addCommentTextView;
        this.paymentArrowImageView = paymentArrowImageView;
        this.doneButton = doneButton;
        this.rateBottomSheetLayout = rateBottomSheetLayout;
        this.deleteCustomTipImageView = deleteCustomTipImageView;
        this.rateContentLayout = rateContentLayout;
        this.ratingBar = ratingBar;
        this.priceText = priceText;
        this.paymentConstraint = paymentConstraint;
        this.tipAmountBackgroundView = tipAmountBackgroundView;
        this.selectedPaymentTextView = selectedPaymentTextView;
        this.itemsList = itemsList;
        this.tipAmountTextView = tipAmountTextView;
    }

    /**
     * Returns the stored root without a lookup, so every call yields the same object.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * id is reassigned before each lookup and left alone on failure, so the final throw names the
     * first missing child. For example, if headerTitle and headerSubtitle exist but
     * descriptionText does not, two checks pass, id equals ResourceIds.descriptionText, and no
     * later lookup runs.
     */
    public static ShimmerListBinding3 bind(View view) {
        int id= ResourceIds.headerTitle;
        // The generic lookup result is cast to TextView on assignment, so a view of another class
        // under this ID throws ClassCastException rather than failing the null check.
        TextView titleText= ViewBindings.findChildViewById(view, id);
        if(titleText != null) {
            id= ResourceIds.headerSubtitle;
            TextView timeText= ViewBindings.findChildViewById(view, id);
            if(timeText != null) {
                id= ResourceIds.descriptionText;
                TextView commentEditText= ViewBindings.findChildViewById(view, id);
                if(commentEditText != null) {
                    id= ResourceIds.floatingButton;
                    FloatingActionButton backButton= ViewBindings.findChildViewById(view, id);
                    if(backButton != null) {
                        id= ResourceIds.contentLayout;
                        LinearLayout contentLayout= ViewBindings.findChildViewById(view, id);
                        if(contentLayout != null) {
                            id= ResourceIds.captionText;
                            TextView addCommentTextView= ViewBindings.findChildViewById(view, id);
                            if(addCommentTextView != null) {
                                id= ResourceIds.avatarImage;
                                ImageView paymentArrowImageView= ViewBindings.findChildViewById(view, id);
                                if(paymentArrowImageView != null) {
                                    id= ResourceIds.confirmButton;
                                    Button doneButton= ViewBindings.findChildViewById(view, id);
                                    if(doneButton != null) {
                                        id= ResourceIds.profileLayout;
                                        ConstraintLayout rateBottomSheetLayout= ViewBindings.findChildViewById(view, id);
                                        if(rateBottomSheetLayout != null) {
                                            id= ResourceIds.closeImage;
                                            ImageView deleteCustomTipImageView= ViewBindings.findChildViewById(view, id);
                                            if(deleteCustomTipImageView != null) {
                                                id= ResourceIds.ratingLayout;
                                                ConstraintLayout rateContentLayout= ViewBindings.findChildViewById(view, id);
                                                if(rateContentLayout != null) {
                                                    id= ResourceIds.ratingBar;
                                                    CustomRatingBar ratingBar= ViewBindings.findChildViewById(view, id);
                                                    if(ratingBar != null) {
                                                        id= ResourceIds.ratingText;
                                                        TextView priceText= ViewBindings.findChildViewById(view, id);
                                                        if(priceText != null) {
                                                            id= ResourceIds.shimmerLayout;
                                                            ShimmerFrameLayout paymentConstraint= ViewBindings.findChildViewById(view, id);
                                                            if(paymentConstraint != null) {
                                                                id= ResourceIds.listDivider;
                                                                View tipAmountBackgroundView= ViewBindings.findChildViewById(view, id);
                                                                if(tipAmountBackgroundView != null) {
                                                                    id= ResourceIds.emptyText;
                                                                    TextView selectedPaymentTextView= ViewBindings.findChildViewById(view, id);
                                                                    if(selectedPaymentTextView != null) {
                                                                        id= ResourceIds.itemsList;
                                                                        RecyclerView itemsList= ViewBindings.findChildViewById(view, id);
                                                                        if(itemsList != null) {
                                                                            id= ResourceIds.totalText;
                                                                            TextView tipAmountTextView= ViewBindings.findChildViewById(view, id);
                                                                            if(tipAmountTextView != null) {
                                                                                // The root cast happens here, after all eighteen
                                                                                // checks, so any missing child is reported as
                                                                                // NullPointerException before a root of the wrong
                                                                                // type could throw ClassCastException.
                                                                                ShimmerListBinding3 binding= new ShimmerListBinding3((CoordinatorLayout)view, titleText, timeText, commentEditText, backButton, contentLayout, addCommentTextView, paymentArrowImageView, doneButton, rateBottomSheetLayout, deleteCustomTipImageView, rateContentLayout, ratingBar, priceText, paymentConstraint, tipAmountBackgroundView, selectedPaymentTextView, itemsList, tipAmountTextView);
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

        // Every failed check falls through to this throw; getResourceName expands id into the full
        // resource name of the missing view for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
