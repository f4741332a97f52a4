/*
 * Binds a layout with a ConstraintLayout root to its single TextView, label, with one lookup in
 * bind; inflate builds the hierarchy and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleTextBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView label;

  private SimpleTextBinding2(ConstraintLayout rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  public static SimpleTextBinding2 bind(View rootView) {
    // With only one lookup there is no labeled block; a missing view is reported directly under
    // this id, and a view of another type fails the cast.
    int id = ResourceIds.simpleTextLabel;
    TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (label == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast after the label is found, so a root that is not a ConstraintLayout throws
    // ClassCastException.
    return new SimpleTextBinding2((ConstraintLayout) rootView, label);
  }

  public static SimpleTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.simpleTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
