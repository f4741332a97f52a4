/*
 * Binds a loading screen whose CoordinatorLayout root holds two included sections, a progress bar
 * and a ConstraintLayout panel. bind casts the root first. For each included section it finds the
 * section's view by id and passes it to that section's own bind, so the nested bindings are built
 * as the lookup proceeds. inflate builds the layout, and any required id that is absent ends bind
 * with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class LoadingScreenBinding implements ViewBinding {
  /**
   * Same object as root; bind passes the cast root for both constructor arguments.
   */
  public final CoordinatorLayout content;

  public final DetailsLayoutBinding toolbarSection;

  public final MapContainerBinding bottomSection;

  public final ProgressBar progress;

  /**
   * Filled from the body_panel lookup through the constructor parameter named body.
   */
  public final ConstraintLayout loadingLayout;

  private final CoordinatorLayout root;

  private LoadingScreenBinding(@NonNull CoordinatorLayout root, @NonNull CoordinatorLayout content,
      @NonNull DetailsLayoutBinding toolbarSection, @NonNull MapContainerBinding bottomSection,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout body) {
    this.root = root;
    this.content = content;
    this.toolbarSection = toolbarSection;
    this.bottomSection = bottomSection;
    this.progress = progress;
    this.loadingLayout = body;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingScreenBinding bind(@NonNull View view) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // even when every child exists.
    var root = (CoordinatorLayout) view;
    // Id of the view being looked up, reported if it is missing.
    var ViewId = ResourceIds.map_section;
    var toolbarSectionView = ViewBindings.findChildViewById(view, ViewId);
    if (toolbarSectionView != null) {
      // The section is bound as soon as it is found. An exception thrown from this nested bind
      // leaves the method before map_view_container is looked up.
      var toolbarSection = DetailsLayoutBinding.bind(toolbarSectionView);
      ViewId = ResourceIds.map_view_container;
      var bottomSectionView = ViewBindings.findChildViewById(view, ViewId);
      if (bottomSectionView != null) {
        // bottomSection is built from the view found under map_view_container.
        var bottomSection = MapContainerBinding.bind(bottomSectionView);
        ViewId = ResourceIds.progress_overlay;
        var progress = (ProgressBar) ViewBindings.findChildViewById(view, ViewId);
        if (progress != null) {
          ViewId = ResourceIds.body_panel;
          var body = (ConstraintLayout) ViewBindings.findChildViewById(view, ViewId);
          if (body != null) {
            return new LoadingScreenBinding(root, root, toolbarSection, bottomSection, progress, body);
          }
        }
      }
    }
    // Only ids looked up directly in this method reach this line; failures inside the nested bind
    // calls leave through those calls instead.
    var missingId = view.getResources().getResourceName(ViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the CoordinatorLayout root that bind casts;
    // parent must be non-null if attachToParent is true.
    var root = inflater.inflate(LayoutIds.loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
