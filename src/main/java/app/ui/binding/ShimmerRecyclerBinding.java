/*
 * Binds an already inflated CoordinatorLayout holding a linear container, an image, a button, two
 * text views, a list and a shimmer. No inflate method exists here; bind takes the root, finds each
 * child by id in field order, and either returns the holder or throws naming the first missing id.
 * The root appears twice, through getRoot and as coordinator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ResourceIds;

public final class ShimmerRecyclerBinding implements ViewBinding {
  private final CoordinatorLayout root;

  public final LinearLayout container;

  public final ImageView closeButton;

  public final Button confirmButton;

  public final TextView title;

  public final TextView subtitle;

  public final RecyclerView reasonRecyclerView;

  /**
   * Same object as the root; bind fills it from the cast rootView, not from an id.
   */
  public final CoordinatorLayout coordinator;

  public final ShimmerFrameLayout shimmer;

  private ShimmerRecyclerBinding(CoordinatorLayout root,
      LinearLayout container, ImageView closeButton, Button confirmButton,
      TextView title, TextView subtitle, RecyclerView reasonRecyclerView,
      CoordinatorLayout coordinator, ShimmerFrameLayout shimmer) {
    this.root = root;
    this.container = container;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.title = title;
    this.subtitle = subtitle;
    this.reasonRecyclerView = reasonRecyclerView;
    this.coordinator = coordinator;
    this.shimmer = shimmer;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  public static ShimmerRecyclerBinding bind(View rootView) {
    int id;
    missingId: {
      id = ResourceIds.shimmerRecyclerContainer;
      // findChildViewById returns null for a root that is not a ViewGroup, so such a root fails
      // here naming shimmerRecyclerContainer.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.shimmerRecyclerImage;
      // The closeButton field is an ImageView filled from the shimmerRecyclerImage id.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.shimmerRecyclerButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.shimmerRecyclerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.shimmerRecyclerSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.shimmerRecyclerList;
      RecyclerView reasonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reasonRecyclerView == null) {
        break missingId;
      }

      // The cast comes before the shimmer lookup, so a root of another class throws
      // ClassCastException here even if the shimmer view is absent.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ResourceIds.shimmerRecyclerShimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same reference, stored as root
      // and as coordinator.
      return new ShimmerRecyclerBinding((CoordinatorLayout) rootView, container, closeButton, confirmButton, title, subtitle, reasonRecyclerView, coordinator, shimmer);
    }
    // id still holds the id of the lookup that broke out, one of the seven above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
