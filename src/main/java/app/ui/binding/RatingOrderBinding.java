/*
 * Binds a FrameLayout layout with twenty-one id-addressed children: text views, images, an input
 * field, a rating bar, a button, separators, two shimmers and a list. inflate builds the tree and
 * calls bind, which checks each id in field order and constructs the holder only after all are
 * found; the first absent id is named in the thrown exception. Several fields are filled from ids
 * whose names differ from the field names, so search by the ResourceIds constant, not the field,
 * when changing the layout.
 */
package app.ui.binding;

import am.quanoza.main.shared.views.CustomRatingBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class RatingOrderBinding implements ViewBinding {
  /**
   * Cast from rootView only at the very end of bind, after all twenty-one lookups.
   */
  private final FrameLayout root;

  public final TextView titleText;

  /**
   * Filled from ResourceIds.ratingSubtitleText.
   */
  public final TextView addressesTextView;

  /**
   * Filled from ResourceIds.ratingIcon, not an id matching this field's name.
   */
  public final ImageView closeButtonImageView;

  public final EditText input;

  /**
   * Filled from ResourceIds.ratingAvatar.
   */
  public final ImageView paymentArrowImageView;

  /**
   * A ConstraintLayout found by id below the root, not the root itself.
   */
  public final ConstraintLayout container;

  /**
   * Filled from ResourceIds.ratingBadge; paymentFareTextView likewise comes from ratingPrice.
   */
  public final ImageView deleteCustomTipImageView;

  public final TextView paymentFareTextView;

  public final TextView distance;

  public final CustomRatingBar ratingBar;

  /**
   * Filled from ResourceIds.subtitleLabel, the same id ShimmerButtonsBinding uses for its
   * subtitle.
   */
  public final TextView rateYourDriveTextView;

  /**
   * Filled from ResourceIds.ratingActionButton.
   */
  public final Button sendFeedbackButton;

  /**
   * separatorTop, separatorBottom and tipAmountBackgroundView are plain View, so any view class carrying these ids
   * binds without a cast failure.
   */
  public final View separatorTop;

  public final View separatorBottom;

  public final ShimmerFrameLayout shimmerTop;

  public final ShimmerFrameLayout shimmerBottom;

  /**
   * Filled from ResourceIds.ratingFooter.
   */
  public final TextView selectedPaymentTextView;

  /**
   * Filled from ResourceIds.ratingSpacer.
   */
  public final View tipAmountBackgroundView;

  /**
   * Filled from ResourceIds.ratingNote.
   */
  public final TextView thankYouTextView;

  public final RecyclerView list;

  public final TextView tipAmountTextView;

  private RatingOrderBinding(FrameLayout root, TextView titleText,
      TextView addressesTextView, ImageView closeButtonImageView, EditText input,
      ImageView paymentArrowImageView, ConstraintLayout container, ImageView deleteCustomTipImageView,
      TextView paymentFareTextView, TextView distance, CustomRatingBar ratingBar,
      TextView rateYourDriveTextView, Button sendFeedbackButton, View separatorTop,
      View separatorBottom, ShimmerFrameLayout shimmerTop,
      ShimmerFrameLayout shimmerBottom, TextView selectedPaymentTextView, View tipAmountBackgroundView,
      TextView thankYouTextView, RecyclerView list, TextView tipAmountTextView) {
    // The constructor only stores references; it is private and called solely by bind, after every
    // argument has passed its null check.
    this.root = root;
    this.titleText = titleText;
    this.addressesTextView = addressesTextView;
    this.closeButtonImageView = closeButtonImageView;
    this.input = input;
    this.paymentArrowImageView = paymentArrowImageView;
    this.container = container;
    this.deleteCustomTipImageView = deleteCustomTipImageView;
    this.paymentFareTextView = paymentFareTextView;
    this.distance = distance;
    this.ratingBar = ratingBar;
    this.rateYourDriveTextView = rateYourDriveTextView;
    this.sendFeedbackButton = sendFeedbackButton;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
    this.shimmerTop = shimmerTop;
    this.shimmerBottom = shimmerBottom;
    this.selectedPaymentTextView = selectedPaymentTextView;
    this.tipAmountBackgroundView = tipAmountBackgroundView;
    this.thankYouTextView = thankYouTextView;
    this.list = list;
    this.tipAmountTextView = tipAmountTextView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static RatingOrderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does so only when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(LayoutIds.layoutRatingOrder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RatingOrderBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.ratingTitleText;
      // Typed lookups like this one cast at assignment, so a view of another class under the id
      // throws ClassCastException instead of reaching the null check.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.ratingSubtitleText;
      TextView addressesTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressesTextView == null) {
        break missingId;
      }

      id = ResourceIds.ratingIcon;
      ImageView closeButtonImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonImageView == null) {
        break missingId;
      }

      id = ResourceIds.ratingInput;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.ratingAvatar;
      ImageView paymentArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (paymentArrowImageView == null) {
        break missingId;
      }

      id = ResourceIds.ratingContainer;
      // Matches any descendant carrying ratingContainer, at whatever depth below the root's
      // children it sits.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.ratingBadge;
      ImageView deleteCustomTipImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteCustomTipImageView == null) {
        break missingId;
      }

      id = ResourceIds.ratingPrice;
      TextView paymentFareTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentFareTextView == null) {
        break missingId;
      }

      id = ResourceIds.ratingDistance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      // The view under ratingBar must be a CustomRatingBar or a subclass, or the assignment throws
      // ClassCastException.
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ResourceIds.subtitleLabel;
      TextView rateYourDriveTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateYourDriveTextView == null) {
        break missingId;
      }

      id = ResourceIds.ratingActionButton;
      Button sendFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedbackButton == null) {
        break missingId;
      }

      id = ResourceIds.ratingSeparatorTop;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = ResourceIds.ratingSeparatorBottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = ResourceIds.ratingShimmerTop;
      // The two shimmers use separate ids and are checked independently; each must exist for bind
      // to succeed.
      ShimmerFrameLayout shimmerTop = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTop == null) {
        break missingId;
      }

      id = ResourceIds.ratingShimmerBottom;
      ShimmerFrameLayout shimmerBottom = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBottom == null) {
        break missingId;
      }

      id = ResourceIds.ratingFooter;
      TextView selectedPaymentTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPaymentTextView == null) {
        break missingId;
      }

      id = ResourceIds.ratingSpacer;
      View tipAmountBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (tipAmountBackgroundView == null) {
        break missingId;
      }

      id = ResourceIds.ratingNote;
      TextView thankYouTextView = ViewBindings.findChildViewById(rootView, id);
      if (thankYouTextView == null) {
        break missingId;
      }

      // Checked before the shared-id lookup below, so when both are absent the message names
      // ratingList.
      id = ResourceIds.ratingList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // tipAmountTextView is looked up by the same id ImageTextPairBinding uses for secondaryText.
      id = ResourceIds.secondaryText;
      TextView tipAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipAmountTextView == null) {
        break missingId;
      }

      // The root cast happens last; a root that is not a FrameLayout throws ClassCastException
      // only after every child was found.
      return new RatingOrderBinding((FrameLayout) rootView, titleText, addressesTextView, closeButtonImageView, input, paymentArrowImageView, container, deleteCustomTipImageView, paymentFareTextView, distance, ratingBar, rateYourDriveTextView, sendFeedbackButton, separatorTop, separatorBottom, shimmerTop, shimmerBottom, selectedPaymentTextView, tipAmountBackgroundView, thankYouTextView, list, tipAmountTextView);
    }
    // id holds the constant of whichever lookup broke out, from ratingTitleText through
    // secondaryText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
