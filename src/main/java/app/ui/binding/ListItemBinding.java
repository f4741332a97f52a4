package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is non-null once bind returns, because bind throws instead of building a partial
 * binding.
 */
public final class ListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button button;

  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public final TextView textView;

  private ListItemBinding(ConstraintLayout rootView, Button button, ImageView imageView,
      RecyclerView recyclerView, TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  /**
   * Children are looked up in a fixed order, and the first null stops the chain, so the exception
   * names only that one id. A child of another type throws ClassCastException.
   */
  public static ListItemBinding bind(View view) {
    int id = ResourceIds.button;
    final Button button = (Button) ViewBindings.findChildViewById(view, id);
    if (button != null) {
      id = ResourceIds.imageView;
      final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (imageView != null) {
        id = ResourceIds.recyclerView;
        final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
          id = ResourceIds.textView;
          final TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
          if (textView != null) {
            // The root is cast to ConstraintLayout only after all four children are found.
            return new ListItemBinding((ConstraintLayout) view, button, imageView, recyclerView, textView);
          }
        }
      }
    }
    // the id looked up last belongs to the missing view
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params even though attaching is deferred. When attachToParent is
    // true, parent must be non-null.
    final View root = inflater.inflate(LayoutIds.listItem, parent, false);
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
