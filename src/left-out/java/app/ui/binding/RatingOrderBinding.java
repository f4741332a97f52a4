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

/**
 * Binds twenty-one views under a FrameLayout root. bind fails on the first absent one, so every id
 * below must stay in the layout, even for views a screen keeps hidden.
 */
public final class RatingOrderBinding implements ViewBinding {
  private final FrameLayout root;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageView icon;

  public final EditText input;

  public final ImageView avatar;

  public final ConstraintLayout container;

  public final ImageView badge;

  public final TextView price;

  public final TextView distance;

  public final CustomRatingBar ratingBar;

  public final TextView label;

  public final Button actionButton;

  /**
   * separatorTop, separatorBottom and spacer are plain View, so any view class carrying these ids
   * binds without a cast failure.
   */
  public final View separatorTop;

  public final View separatorBottom;

  public final ShimmerFrameLayout shimmerTop;

  public final ShimmerFrameLayout shimmerBottom;

  public final TextView footer;

  public final View spacer;

  public final TextView note;

  public final RecyclerView list;

  public final TextView counter;

  private RatingOrderBinding(FrameLayout root, TextView titleText,
      TextView subtitleText, ImageView icon, EditText input,
      ImageView avatar, ConstraintLayout container, ImageView badge,
      TextView price, TextView distance, CustomRatingBar ratingBar,
      TextView label, Button actionButton, View separatorTop,
      View separatorBottom, ShimmerFrameLayout shimmerTop,
      ShimmerFrameLayout shimmerBottom, TextView footer, View spacer,
      TextView note, RecyclerView list, TextView counter) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.icon = icon;
    this.input = input;
    this.avatar = avatar;
    this.container = container;
    this.badge = badge;
    this.price = price;
    this.distance = distance;
    this.ratingBar = ratingBar;
    this.label = label;
    this.actionButton = actionButton;
    this.separatorTop = separatorTop;
    this.separatorBottom = separatorBottom;
    this.shimmerTop = shimmerTop;
    this.shimmerBottom = shimmerBottom;
    this.footer = footer;
    this.spacer = spacer;
    this.note = note;
    this.list = list;
    this.counter = counter;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates detached so parent can still supply layout params, then attaches through addView on
   * request. A null parent with attachToParent true fails at addView.
   */
  public static RatingOrderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutRatingOrder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and the message names only one id even when several are absent.
   * Once that view is restored, the next absent one surfaces.
   */
  public static RatingOrderBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.ratingTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.ratingSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.ratingIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.ratingInput;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.ratingAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds.ratingContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.ratingBadge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.ratingPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ResourceIds.ratingDistance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = ResourceIds.ratingBar;
      // findChildViewById casts unchecked. A view of another class under this id throws
      // ClassCastException at this assignment, not the missing-view exception.
      CustomRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // ShimmerButtonsBinding uses this same id for subtitle.
      id = ResourceIds.subtitleLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.ratingActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ResourceIds.ratingSpacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ResourceIds.ratingNote;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = ResourceIds.ratingList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // counter is looked up by the same id ImageTextPairBinding uses for secondaryText.
      id = ResourceIds.secondaryText;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after all twenty-one lookups. A root of another type
      // throws ClassCastException rather than the missing-view exception.
      return new RatingOrderBinding((FrameLayout) rootView, titleText, subtitleText, icon, input, avatar, container, badge, price, distance, ratingBar, label, actionButton, separatorTop, separatorBottom, shimmerTop, shimmerBottom, footer, spacer, note, list, counter);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, which replaces the
    // intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
