/*
 * Binds a ConstraintLayout holding one image and two text views. inflate creates the tree and
 * calls bind, which looks up image, then primaryText, then secondaryText, and builds the holder
 * only when all three exist.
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

public final class ImageTextPairBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageView image;

  public final TextView primaryText;

  public final TextView secondaryText;

  private ImageTextPairBinding(ConstraintLayout root, ImageView image,
      TextView primaryText, TextView secondaryText) {
    this.root = root;
    this.image = image;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ImageTextPairBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to addView below, while parent still shapes the root's
    // layout params.
    View root = inflater.inflate(LayoutIds.layoutImageTextPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageTextPairBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.imageTextPairImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.imageTextPairPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // Unlike the other two lookups, this id carries no imageTextPair prefix, and a view with it
      // satisfies this binding at any depth below the root's children.
      id = ResourceIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a non-ConstraintLayout root with all three
      // children throws ClassCastException here rather than the missing-id exception.
      return new ImageTextPairBinding((ConstraintLayout) rootView, image, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
