/*
 * Gives callers typed access to the views of the detail header layout without repeated id lookups.
 * inflate builds the layout and passes its root to bind. bind looks up five required children in
 * turn and returns a binding only when all five are found. The first absent child ends the search
 * with an exception naming its id, so a returned binding never holds a null view.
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

public final class DetailHeaderBinding implements ViewBinding {
  /**
   * Same object as root, because bind passes the cast root view for both constructor arguments.
   */
  public final ConstraintLayout container;

  public final TextView caption;

  public final View divider;

  public final ImageView optionsImageView;

  public final TextView contextTextView;

  public final TextView subtitle;

  private final ConstraintLayout root;

  private DetailHeaderBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull TextView caption, @NonNull View divider, @NonNull ImageView optionsImageView,
      @NonNull TextView contextTextView, @NonNull TextView subtitle) {
    this.root = root;
    this.container = container;
    this.caption = caption;
    this.divider = divider;
    this.optionsImageView = optionsImageView;
    this.contextTextView = contextTextView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailHeaderBinding bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing.
    var ViewId = ResourceIds.detail_title;
    // findChildViewById returns null when no view with this id is found below the given view; a
    // null ends the chain, and the remaining lookups never run.
    var contextTextView = (TextView) ViewBindings.findChildViewById(view, ViewId);
    if (contextTextView != null) {
      ViewId = ResourceIds.detail_subtitle;
      var subtitle = (TextView) ViewBindings.findChildViewById(view, ViewId);
      if (subtitle != null) {
        ViewId = ResourceIds.vertical_divider;
        var divider = ViewBindings.findChildViewById(view, ViewId);
        if (divider != null) {
          ViewId = ResourceIds.marker;
          // The optionsImageView field is found under the marker id.
          var optionsImageView = (ImageView) ViewBindings.findChildViewById(view, ViewId);
          if (optionsImageView != null) {
            // The cast comes after four lookups have succeeded, so a root that is not a
            // ConstraintLayout throws ClassCastException before detail_caption is checked.
            var container = (ConstraintLayout) view;
            ViewId = ResourceIds.detail_caption;
            var caption = (TextView) ViewBindings.findChildViewById(view, ViewId);
            if (caption != null) {
              return new DetailHeaderBinding(container, container, caption, divider, optionsImageView, contextTextView, subtitle);
            }
          }
        }
      }
    }
    // ViewId still holds the id of the first lookup that failed. For example, if detail_title is
    // present and detail_subtitle is absent, the message names detail_subtitle.
    var missingId = view.getResources().getResourceName(ViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and bind
    // needs that root; parent still supplies the layout params.
    var root = inflater.inflate(LayoutIds.detail_header, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
