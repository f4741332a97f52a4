/*
 * Binds a title bar whose ConstraintLayout root holds one required TextView, throwing if that view
 * is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds;

public final class TitleBarBinding implements ViewBinding {
  /**
   * Same object as root; bind passes the cast view for both.
   */
  public final ConstraintLayout container;

  public final TextView stopViewTextView;

  private final ConstraintLayout root;

  private TitleBarBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull TextView stopViewTextView) {
    this.root = root;
    this.container = container;
    this.stopViewTextView = stopViewTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View view) {
    // Cast before any lookup, so a view of another type fails with ClassCastException even if the
    // stopViewTextView exists.
    var root = (ConstraintLayout) view;
    // With only one required child there is no chain; a single null check decides between the
    // exception and the binding.
    var ViewId = ResourceIds.bar_label;
    var stopViewTextView = (TextView) ViewBindings.findChildViewById(view, ViewId);
    if (stopViewTextView == null) {
      // The message carries the full resource name of bar_label, as returned by getResourceName.
      var missingId = view.getResources().getResourceName(ViewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TitleBarBinding(root, root, stopViewTextView);
  }
}
