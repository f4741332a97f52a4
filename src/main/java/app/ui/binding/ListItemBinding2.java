/*
 * Gives typed access to the five required children of a list item layout whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind finds each child
 * in a fixed order and throws, naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class ListItemBinding2 implements ViewBinding {
  public final ImageView icon;

  public final TextView title;

  public final TextView subtitle;

  public final ImageView image;

  public final View divider;

  private final ConstraintLayout root;

  /**
   * The constructor order differs from the lookup order in bind, where title is found before icon.
   * title and subtitle are both TextView, and icon and image are both ImageView, so a swap in the
   * call compiles unnoticed.
   */
  private ListItemBinding2(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull ImageView image, @NonNull View divider,
      @NonNull TextView subtitle) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.image = image;
    this.divider = divider;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBinding2 bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing.
    var ViewId = ResourceIds.title;
    var title = (TextView) ViewBindings.findChildViewById(view, ViewId);
    if (title != null) {
      ViewId = ResourceIds.icon;
      var icon = (ImageView) ViewBindings.findChildViewById(view, ViewId);
      if (icon != null) {
        ViewId = ResourceIds.expand;
        // image is found under the expand id.
        var image = (ImageView) ViewBindings.findChildViewById(view, ViewId);
        if (image != null) {
          ViewId = ResourceIds.divider;
          // No cast here: divider is typed as plain View, so whatever view carries the divider id
          // is accepted.
          var divider = ViewBindings.findChildViewById(view, ViewId);
          if (divider != null) {
            ViewId = ResourceIds.subtitle;
            var subtitle = (TextView) ViewBindings.findChildViewById(view, ViewId);
            if (subtitle != null) {
              // The root cast runs only after all five lookups succeed; a root of another type
              // then throws ClassCastException.
              return new ListItemBinding2((ConstraintLayout) view, icon, title, image, divider, subtitle);
            }
          }
        }
      }
    }
    // For example, if title, icon and expand are found but divider is not, ViewId is still
    // divider, so the message names divider.
    var missingId = view.getResources().getResourceName(ViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root rather than parent; parent must
    // be non-null if attachToParent is true.
    var root = inflater.inflate(LayoutIds.listItem2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
