/*
 * Holds typed references to a ConstraintLayout root and the button, image and text view inside it.
 * inflate builds the view tree and passes it to bind, which finds each child by id in order and
 * throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ButtonImageTextBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final Button button;

  public final ImageView image;

  public final TextView text;

  private ButtonImageTextBinding(ConstraintLayout root, Button button,
      ImageView image, TextView text) {
    this.root = root;
    this.button = button;
    this.image = image;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ButtonImageTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; parent only supplies layout params, and attaching
    // happens solely through addView when attachToParent is true.
    View root = inflater.inflate(LayoutIds.layoutButtonImageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonImageTextBinding bind(View rootView) {
    int id;
    // Each break skips the return with id still set to the lookup that failed; a root that is not
    // a ViewGroup fails at once on the button id.
    missingId: {
      id = ResourceIds.buttonImageTextButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.buttonImageTextImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.buttonImageTextText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ButtonImageTextBinding((ConstraintLayout) rootView, button, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
