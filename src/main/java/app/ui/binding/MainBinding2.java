/*
 * Binds a coordinator-rooted layout by looking up two included views and handing each to its own
 * binding's bind, then finding a progress bar and a content layout. The first absent id becomes
 * the NullPointerException message, and inflate builds the tree and routes its root through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a coordinator-based layout.  Composes two included sub-bindings
 * ({@link ProfileCardBinding2} and {@link MapContainerBinding}).
 */
public final class MainBinding2 implements ViewBinding {
  private final CoordinatorLayout rootLayout;

  public final CoordinatorLayout coordinator;

  public final ProfileCardBinding2 header;

  public final MapContainerBinding footer;

  public final ProgressBar progress;

  public final ConstraintLayout content;

  private MainBinding2(CoordinatorLayout rootLayout, CoordinatorLayout coordinator,
      ProfileCardBinding2 header, MapContainerBinding footer, ProgressBar progress,
      ConstraintLayout content) {
    this.rootLayout = rootLayout;
    this.coordinator = coordinator;
    this.header = header;
    this.footer = footer;
    this.progress = progress;
    this.content = content;
  }

  public static MainBinding2 bind(View view) {
    // Cast before any lookup, so a root of another class fails with ClassCastException before a
    // single child is searched.
    CoordinatorLayout root = (CoordinatorLayout) view;
    int id;
    id = ResourceIds.mainHeader;
    View header = ViewBindings.findChildViewById(view, id);
    if (header != null) {
      // Bound immediately, so an exception thrown inside this nested bind propagates before the
      // footer is looked up.
      ProfileCardBinding2 headerBinding = ProfileCardBinding2.bind(header);
      id = ResourceIds.mainFooter;
      View footer = ViewBindings.findChildViewById(view, id);
      if (footer != null) {
        MapContainerBinding footerBinding = MapContainerBinding.bind(footer);
        id = ResourceIds.mainProgress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progress != null) {
          id = ResourceIds.mainContent;
          ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
          if (content != null) {
            // The same root object fills both rootLayout and coordinator.
            return new MainBinding2(root, root, headerBinding, footerBinding, progress, content);
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MainBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, so root is the layout's own
    // root; passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }
}
