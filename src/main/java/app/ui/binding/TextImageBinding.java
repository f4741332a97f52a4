/*
 * Binds a ConstraintLayout containing one text view and one image. inflate builds the tree and
 * calls bind, which resolves text before image and throws naming whichever is absent first.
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

public final class TextImageBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView text;

  public final ImageView image;

  private TextImageBinding(ConstraintLayout root, TextView text,
      ImageView image) {
    this.root = root;
    this.text = text;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TextImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches only when attachToParent is true, and a null parent
    // then throws.
    View root = inflater.inflate(LayoutIds.layoutTextImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.textImageText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when text was found, so a message naming textImageImage means the text view
      // is present.
      id = ResourceIds.textImageImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast follows both lookups; a non-ConstraintLayout root throws ClassCastException
      // here.
      return new TextImageBinding((ConstraintLayout) rootView, text, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
