/*
 * Binds a list layout whose ConstraintLayout root holds an image, a RecyclerView, a shimmer
 * container and a text view, and exposes the root a second time as container. inflate builds
 * LayoutIds.shimmerList2 and delegates to bind, while bind alone works on an existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerListBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  /**
   * The same object as rootView, since bind casts the root into this field rather than looking up
   * a child.
   */
  public final ConstraintLayout container;

  public final RecyclerView recyclerView;

  public final ShimmerFrameLayout shimmerLayout;

  public final TextView textView;

  private ShimmerListBinding2(ConstraintLayout rootView, ImageView imageView,
      ConstraintLayout container, RecyclerView recyclerView, ShimmerFrameLayout shimmerLayout,
      TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.textView = textView;
  }

  public static ShimmerListBinding2 bind(View view) {
    int id = ResourceIds.imageView;
    final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
    if (imageView != null) {
      // Where this cast sits decides which error wins. If imageView is missing, a wrong root type
      // still yields the missing-view exception. Once imageView is found, the root cast runs
      // before recyclerView is looked up, so it throws ClassCastException first.
      final ConstraintLayout container = (ConstraintLayout) view;
      id = ResourceIds.contentList;
      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
      if (recyclerView != null) {
        id = ResourceIds.listShimmer;
        // Looked up under ResourceIds.listShimmer; the field name and the id name differ.
        final ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
        if (shimmerLayout != null) {
          id = ResourceIds.textView;
          final TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
          if (textView != null) {
            return new ShimmerListBinding2((ConstraintLayout) view, imageView, container, recyclerView, shimmerLayout, textView);
          }
        }
      }
    }
    // the id looked up last belongs to the missing view
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ShimmerListBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent needs a non-null parent.
    final View root = inflater.inflate(LayoutIds.shimmerList2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the root given to bind.
    return rootView;
  }
}
