/*
 * Binds a loading layout with a ConstraintLayout root to 31 child views. These include text and
 * image views, seven LinearLayout rows, four plain divider views, two DotProgressBar views and a
 * ShimmerFrameLayout. inflate builds the hierarchy from LayoutIds.shimmerLoadingLayout and passes
 * it to bind. bind resolves each child by id in one fixed sequence, throws on the first absent
 * one, and otherwise hands all of them to the private constructor. Several fields are named
 * differently from their ids, for example generalOrderLayout comes from ResourceIds.rowOne and
 * microMobilityLayout from rowTwo, so the ids decide what each field holds.
 */
package app.ui.binding;

import am.quanoza.main.shared.views.DotProgressBar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private; inflate reaches it through
 * bind.
 */
public final class ShimmerLoadingBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView badgeImage;

  public final AppCompatTextView badgeText;

  public final AppCompatTextView captionOne;

  public final AppCompatTextView captionThree;

  public final AppCompatTextView captionTwo;

  public final AppCompatTextView detailText;

  /**
   * The four divider fields are typed View, so bind casts none of them and accepts any view class
   * under their ids.
   */
  public final View dividerFour;

  public final View dividerOne;

  public final View dividerThree;

  public final View dividerTwo;

  public final AppCompatTextView footerOne;

  public final AppCompatTextView footerTwo;

  /**
   * loadingBar and dotProgressBarView are separate views under ResourceIds.loadingBar and
   * ResourceIds.progressBar.
   */
  public final DotProgressBar loadingBar;

  public final DotProgressBar dotProgressBarView;

  public final LinearLayout rowFive;

  public final AppCompatTextView rowFiveText;

  /**
   * Read from ResourceIds.rowLayout, the same id constant that CheckBoxListBinding casts to
   * ConstraintLayout; here it is cast to LinearLayout, so each layout decides that view's class on
   * its own.
   */
  public final LinearLayout rowFour;

  public final AppCompatTextView rowOneDetail;

  public final LinearLayout rowSeven;

  public final LinearLayout rowSix;

  public final LinearLayout rowThree;

  /**
   * Read from ResourceIds.rowTwo.
   */
  public final LinearLayout microMobilityLayout;

  /**
   * Held only as a reference; nothing in this class starts or stops the shimmer, so callers
   * control that through this field.
   */
  public final ShimmerFrameLayout shimmerContainer;

  public final AppCompatImageView statusImage;

  public final AppCompatTextView statusSubtitle;

  public final AppCompatTextView statusText;

  public final AppCompatTextView subtitleText;

  /**
   * Read from ResourceIds.thumbnailImage.
   */
  public final AppCompatImageView serviceIcon;

  public final AppCompatTextView priceText;

  public final AppCompatTextView titleText;

  /**
   * Read from ResourceIds.rowOne.
   */
  public final LinearLayout generalOrderLayout;

  /**
   * Parameters follow bind's lookup order and not the field declaration order; many share
   * AppCompatTextView, LinearLayout or View, so a swapped argument still compiles and puts a view
   * in the wrong field.
   */
  private ShimmerLoadingBinding2(ConstraintLayout rootView,
      AppCompatTextView titleText, DotProgressBar dotProgressBarView,
      AppCompatTextView subtitleText, AppCompatTextView detailText,
      AppCompatImageView serviceIcon, AppCompatTextView priceText,
      LinearLayout generalOrderLayout, View dividerOne,
      AppCompatTextView rowOneDetail, LinearLayout microMobilityLayout,
      LinearLayout rowThree, LinearLayout rowFour,
      AppCompatImageView badgeImage, AppCompatTextView badgeText,
      View dividerTwo, DotProgressBar loadingBar,
      AppCompatTextView captionOne, AppCompatTextView captionTwo,
      AppCompatTextView captionThree, LinearLayout rowFive,
      View dividerThree, AppCompatTextView rowFiveText,
      LinearLayout rowSix, View dividerFour, LinearLayout rowSeven,
      AppCompatImageView statusImage, AppCompatTextView statusText,
      AppCompatTextView statusSubtitle, ShimmerFrameLayout shimmerContainer,
      AppCompatTextView footerOne, AppCompatTextView footerTwo) {
    // Each assignment copies a parameter into the field of the same name, so the argument order in
    // bind decides which view each field holds.
    this.rootView = rootView;
    this.titleText = titleText;
    this.dotProgressBarView = dotProgressBarView;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.serviceIcon = serviceIcon;
    this.priceText = priceText;
    this.generalOrderLayout = generalOrderLayout;
    this.dividerOne = dividerOne;
    this.rowOneDetail = rowOneDetail;
    this.microMobilityLayout = microMobilityLayout;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
    this.dividerTwo = dividerTwo;
    this.loadingBar = loadingBar;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.captionThree = captionThree;
    this.rowFive = rowFive;
    this.dividerThree = dividerThree;
    this.rowFiveText = rowFiveText;
    this.rowSix = rowSix;
    this.dividerFour = dividerFour;
    this.rowSeven = rowSeven;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.statusSubtitle = statusSubtitle;
    this.shimmerContainer = shimmerContainer;
    this.footerOne = footerOne;
    this.footerTwo = footerTwo;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received.
    return rootView;
  }

  public static ShimmerLoadingBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root that bind needs; attaching, if
    // requested, happens afterwards through addView.
    View root = inflater.inflate(LayoutIds.shimmerLoadingLayout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShimmerLoadingBinding2 bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The block can end normally only through its return, so the error path after it runs only
    // after a break.
    missingId: {
      id = ResourceIds.titleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.progressBar;
      // Cast to the exact DotProgressBar class; a view of another class under progressBar throws
      // ClassCastException and not the named-ID error.
      DotProgressBar dotProgressBarView = (DotProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (dotProgressBarView == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      AppCompatTextView detailText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.thumbnailImage;
      AppCompatImageView serviceIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = ResourceIds.priceText;
      AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ResourceIds.rowOne;
      LinearLayout generalOrderLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (generalOrderLayout == null) {
        break missingId;
      }

      id = ResourceIds.dividerOne;
      // No cast, so any view class under dividerOne is accepted.
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ResourceIds.rowOneDetail;
      AppCompatTextView rowOneDetail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rowOneDetail == null) {
        break missingId;
      }

      id = ResourceIds.rowTwo;
      LinearLayout microMobilityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (microMobilityLayout == null) {
        break missingId;
      }

      id = ResourceIds.rowThree;
      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ResourceIds.rowLayout;
      // rowFour is read from ResourceIds.rowLayout and not from an id named after the field.
      LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ResourceIds.badgeImage;
      AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ResourceIds.badgeText;
      AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ResourceIds.loadingBar;
      // The second DotProgressBar, checked after dividerTwo; if both progress views are missing,
      // the message names progressBar, because that lookup runs first.
      DotProgressBar loadingBar = (DotProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ResourceIds.captionOne;
      AppCompatTextView captionOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = ResourceIds.captionTwo;
      AppCompatTextView captionTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      id = ResourceIds.captionThree;
      AppCompatTextView captionThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionThree == null) {
        break missingId;
      }

      id = ResourceIds.rowFive;
      LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = ResourceIds.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = ResourceIds.rowFiveText;
      AppCompatTextView rowFiveText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rowFiveText == null) {
        break missingId;
      }

      id = ResourceIds.rowSix;
      LinearLayout rowSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSix == null) {
        break missingId;
      }

      id = ResourceIds.dividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = ResourceIds.rowSeven;
      LinearLayout rowSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSeven == null) {
        break missingId;
      }

      id = ResourceIds.statusImage;
      AppCompatImageView statusImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = ResourceIds.statusText;
      AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.statusSubtitle;
      AppCompatTextView statusSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.shimmerContainer;
      // Checked after every row and status view, so a missing container is reported only when all
      // earlier lookups have succeeded.
      ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = ResourceIds.footerOne;
      AppCompatTextView footerOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerOne == null) {
        break missingId;
      }

      id = ResourceIds.footerTwo;
      AppCompatTextView footerTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerTwo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all 31 children are found; a root of
      // another type throws ClassCastException here.
      return new ShimmerLoadingBinding2((ConstraintLayout) rootView, titleText, dotProgressBarView,
          subtitleText, detailText, serviceIcon, priceText, generalOrderLayout, dividerOne, rowOneDetail,
          microMobilityLayout, rowThree, rowFour, badgeImage, badgeText, dividerTwo, loadingBar, captionOne,
          captionTwo, captionThree, rowFive, dividerThree, rowFiveText, rowSix, dividerFour,
          rowSeven, statusImage, statusText, statusSubtitle, shimmerContainer, footerOne,
          footerTwo);
    }
    // Turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
