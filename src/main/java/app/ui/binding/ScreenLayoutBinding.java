package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the children of LayoutIds.screenLayout. Every field is assigned once by bind, and bind
 * never passes a null view.
 */
public final class ScreenLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  public final ImageView iconImage;

  public final ImageView badgeImage;

  public final FrameLayout frameContainer;

  public final ImageView actionImage;

  public final View divider;

  /**
   * Parameters follow the lookup order in bind, not the field order. Several share a type, so
   * swapping two of them still compiles but binds the wrong view.
   */
  private ScreenLayoutBinding(ConstraintLayout rootView, TextView titleText, ImageView iconImage, FrameLayout frameContainer, TextView subtitleText,
      ConstraintLayout contentLayout, TextView footerText, ImageView badgeImage, View divider, ImageView actionImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.frameContainer = frameContainer;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
    this.badgeImage = badgeImage;
    this.divider = divider;
    this.actionImage = actionImage;
  }

  /**
   * rootView must be the layout root itself. It is cast to ConstraintLayout only after every child
   * is found, so a wrong root type throws ClassCastException rather than the missing-view message.
   */
  public static ScreenLayoutBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id keeps the last lookup tried, so breaking out reports exactly the absent view. The
        // order of lookups decides which id is named when several are missing.
        missingId: {
            id = ResourceIds.screenTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.screenIconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.screenFrameContainer;
            FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ResourceIds.screenSubtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.screenContentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.screenFooterText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.screenBadgeImage;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = ResourceIds.screenDivider;
            // Left as a plain View with no cast, so any view class carrying this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.screenActionImage;
            ImageView actionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionImage == null) {
                break missingId;
            }

            return new ScreenLayoutBinding((ConstraintLayout) rootView, titleText, iconImage, frameContainer, subtitleText, contentLayout, footerText, badgeImage, divider, actionImage);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ScreenLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, while parent still supplies
    // layout params.
    View root = inflater.inflate(LayoutIds.screenLayout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
