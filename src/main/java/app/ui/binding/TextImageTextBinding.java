/*
 * Wraps a ConstraintLayout root and the three child views found in it. inflate creates the tree
 * from layoutTextImageText and delegates to bind, which looks the children up in order, primary
 * text, image, secondary text, and builds the holder only when all three are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binds detailsTv, image and secondaryText under a ConstraintLayout. secondaryText uses its own
 * id, not the one shared by ImageTextPairBinding and RatingOrderBinding.
 */
public final class TextImageTextBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView detailsTv;

  public final ImageView image;

  public final TextView secondaryText;

  private TextImageTextBinding(ConstraintLayout root, TextView detailsTv,
      ImageView image, TextView secondaryText) {
    this.root = root;
    this.detailsTv = detailsTv;
    this.image = image;
    this.secondaryText = secondaryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TextImageTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView does so only when attachToParent is true, so
    // parent may be null only when that flag is false.
    View root = inflater.inflate(LayoutIds.layoutTextImageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextImageTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.textImageTextPrimary;
      // detailsTv is filled from the textImageTextPrimary id.
      TextView detailsTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsTv == null) {
        break missingId;
      }

      id = ResourceIds.textImageTextImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.textImageTextSecondary;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root cast follows all three lookups, so a root of another class throws
      // ClassCastException only after every child was found.
      return new TextImageTextBinding((ConstraintLayout) rootView, detailsTv, image, secondaryText);
    }
    // id names whichever of the three lookups broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
