/*
 * Gives typed access to the four required children of a dialog layout. bind is the only entry
 * point: it checks each child id in turn and returns the binding only when all four exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class DialogBinding implements ViewBinding {
  public final TextView caption;

  public final ImageView icon;

  public final TextView title;

  public final Button okButton;

  private final ConstraintLayout root;

  /**
   * Parameter order differs from both the field order and the lookup order. caption and title are
   * both TextView, so swapping them in the call from bind would still compile and bind the wrong
   * views.
   */
  private DialogBinding(@NonNull ConstraintLayout root, @NonNull TextView caption,
      @NonNull ImageView icon, @NonNull Button okButton, @NonNull TextView title) {
    this.root = root;
    this.caption = caption;
    this.icon = icon;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The order is caption, dialog_icon, okButton, dialog_title. The root is cast only after all four
   * are found, so a root of another type fails last, with ClassCastException.
   */
  @NonNull
  public static DialogBinding bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing.
    var ViewId = ResourceIds.caption;
    var caption = (TextView) ViewBindings.findChildViewById(view, ViewId);
    if (caption != null) {
      ViewId = ResourceIds.dialog_icon;
      var icon = (ImageView) ViewBindings.findChildViewById(view, ViewId);
      if (icon != null) {
        // okButton is found under the button id, and the cast fails with ClassCastException if
        // that view is not a Button.
        ViewId = ResourceIds.button;
        var okButton = (Button) ViewBindings.findChildViewById(view, ViewId);
        if (okButton != null) {
          ViewId = ResourceIds.dialog_title;
          var title = (TextView) ViewBindings.findChildViewById(view, ViewId);
          if (title != null) {
            return new DialogBinding((ConstraintLayout) view, caption, icon, okButton, title);
          }
        }
      }
    }
    // getResourceName returns the full package:type/entry name of the id, which becomes the
    // exception message. It only runs after a lookup returned null.
    var missingId = view.getResources().getResourceName(ViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
