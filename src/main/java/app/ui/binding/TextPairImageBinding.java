/*
 * Binds a ConstraintLayout with two text views and an image, exposing the root both through
 * getRoot and through the content field. inflate creates the tree and passes it to bind, which
 * resolves the ids in order and throws naming the first one absent.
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

public final class TextPairImageBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView primaryText;

  public final TextView secondaryText;

  /**
   * Same object as the root, assigned from the cast rootView rather than found by id.
   */
  public final ConstraintLayout content;

  public final ImageView image;

  private TextPairImageBinding(ConstraintLayout root, TextView primaryText,
      TextView secondaryText, ConstraintLayout content,
      ImageView image) {
    this.root = root;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.content = content;
    this.image = image;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TextPairImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root joins parent only through addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layoutTextPairImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextPairImageBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.textPairPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.textPairSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // This cast runs before the image lookup, so a root of another class throws
      // ClassCastException even when the image is absent.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ResourceIds.textPairImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The second cast yields the same reference already held in content.
      return new TextPairImageBinding((ConstraintLayout) rootView, primaryText, secondaryText, content, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
