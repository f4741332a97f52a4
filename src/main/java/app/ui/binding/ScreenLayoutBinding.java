/*
 * Binds a layout with a ConstraintLayout root to nine child views: three text views, three image
 * views, a frame container, an inner ConstraintLayout and one plain View. bind looks them up by id
 * in a fixed order and throws naming the first one missing; inflate builds the hierarchy and
 * passes it to bind. Field names differ from the ids they are read from. For example, addressTv
 * comes from ResourceIds.screenTitleText and removeButton from screenActionImage, so the id, not
 * the field name, decides which view a field holds.
 */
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

public final class ScreenLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Read from ResourceIds.screenContentLayout.
   */
  public final ConstraintLayout addressLayout;

  public final TextView addressTv;

  public final TextView addressIvText;

  public final TextView addDetailsTextView;

  public final ImageView iconImage;

  public final ImageView dragAndDropButton;

  public final FrameLayout frameContainer;

  public final ImageView removeButton;

  /**
   * Typed as plain View, so bind applies no cast and accepts any view class under screenDivider.
   */
  public final View pickupAddressGradientView;

  /**
   * Parameters follow bind's lookup order and not the field declaration order; several share
   * TextView or ImageView, so a swapped argument still compiles.
   */
  private ScreenLayoutBinding(ConstraintLayout rootView, TextView addressTv, ImageView iconImage, FrameLayout frameContainer, TextView addressIvText,
      ConstraintLayout addressLayout, TextView addDetailsTextView, ImageView dragAndDropButton, View pickupAddressGradientView, ImageView removeButton) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.iconImage = iconImage;
    this.frameContainer = frameContainer;
    this.addressIvText = addressIvText;
    this.addressLayout = addressLayout;
    this.addDetailsTextView = addDetailsTextView;
    this.dragAndDropButton = dragAndDropButton;
    this.pickupAddressGradientView = pickupAddressGradientView;
    this.removeButton = removeButton;
  }

  public static ScreenLayoutBinding bind(View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.screenTitleText;
            TextView addressTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addressTv == null) {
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
            TextView addressIvText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addressIvText == null) {
                break missingId;
            }

            id = ResourceIds.screenContentLayout;
            ConstraintLayout addressLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (addressLayout == null) {
                break missingId;
            }

            id = ResourceIds.screenFooterText;
            TextView addDetailsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addDetailsTextView == null) {
                break missingId;
            }

            id = ResourceIds.screenBadgeImage;
            // dragAndDropButton is read from ResourceIds.screenBadgeImage.
            ImageView dragAndDropButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dragAndDropButton == null) {
                break missingId;
            }

            id = ResourceIds.screenDivider;
            View pickupAddressGradientView = ViewBindings.findChildViewById(rootView, id);
            if (pickupAddressGradientView == null) {
                break missingId;
            }

            id = ResourceIds.screenActionImage;
            ImageView removeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all nine lookups succeed; a root of
            // another type throws ClassCastException and not the missing-view error.
            return new ScreenLayoutBinding((ConstraintLayout) rootView, addressTv, iconImage, frameContainer, addressIvText, addressLayout, addDetailsTextView, dragAndDropButton, pickupAddressGradientView, removeButton);
        }
        // Reached only through a break, with id holding the failed lookup; for example, a layout
        // without screenFrameContainer reports that id, and the later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ScreenLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root so bind receives it; a given parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.screenLayout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
