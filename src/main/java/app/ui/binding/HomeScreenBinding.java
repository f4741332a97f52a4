/*
 * Binds a home screen layout to typed fields. bind tries fifteen ids one after another on the
 * given root, casting each found view to its widget type, and builds the binding only when every
 * lookup succeeds. A single int id is shared across the whole chain; on failure it holds the id of
 * the lookup that came back null, which the closing code turns into a resource name for the
 * exception. The binding keeps no state beyond these references, and getRoot hands back the same
 * root view that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a CoordinatorLayout root with fifteen required children. This class has only bind, so the
 * view must already be inflated.
 */
public final class HomeScreenBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the view passed to bind, typed as a
   * CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final LinearLayout topBar;

  public final LinearLayout bottomBar;

  public final ImageView imageView;

  public final TextView titleText;

  public final ConstraintLayout contentLayout;

  public final FloatingActionButton fabPrimary;

  public final FloatingActionButton fabSecondary;

  public final LinearLayout footerLayout;

  public final TextView subtitleText;

  public final RecyclerView recyclerView;

  public final ShimmerFrameLayout shimmerLayout;

  public final ImageView badgeImage;

  public final RecyclerView secondaryList;

  /**
   * Kept as a plain View, so bind applies no cast and any widget type under this id is accepted.
   */
  public final View divider;

  public final ConstraintLayout content;

  /**
   * Private, so bind is the only way to build an instance, and bind passes in only non-null views.
   */
  private HomeScreenBinding(CoordinatorLayout rootView, LinearLayout topBar,
      LinearLayout bottomBar, ImageView imageView, TextView titleText,
      ConstraintLayout contentLayout, FloatingActionButton fabPrimary,
      FloatingActionButton fabSecondary, LinearLayout footerLayout, TextView subtitleText,
      RecyclerView recyclerView, ShimmerFrameLayout shimmerLayout, ImageView badgeImage,
      RecyclerView secondaryList, View divider, ConstraintLayout content) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.bottomBar = bottomBar;
    this.imageView = imageView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.fabPrimary = fabPrimary;
    this.fabSecondary = fabSecondary;
    this.footerLayout = footerLayout;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.badgeImage = badgeImage;
    this.secondaryList = secondaryList;
    this.divider = divider;
    this.content = content;
  }

  /**
   * Each lookup's cast runs before its null check. Casting null is allowed, so a missing view
   * reaches the null branch, while a found view of the wrong type throws ClassCastException at
   * once. Example: if topBar through titleText are found but ResourceIds.contentLayout is absent,
   * id stays at contentLayout and the later lookups never run.
   */
  public static HomeScreenBinding bind(View view) {
    int id = ResourceIds.topBar;
    final LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (topBar != null) {
      id = ResourceIds.bottomBar;
      final LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (bottomBar != null) {
        // The field imageView is filled from ResourceIds.iconView, so the layout must give this
        // image that id.
        id = ResourceIds.iconView;
        final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
          id = ResourceIds.titleText;
          final TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
          if (titleText != null) {
            id = ResourceIds.contentLayout;
            final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
              id = ResourceIds.fabPrimary;
              final FloatingActionButton fabPrimary = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
              if (fabPrimary != null) {
                id = ResourceIds.fabSecondary;
                final FloatingActionButton fabSecondary = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
                if (fabSecondary != null) {
                  id = ResourceIds.footerLayout;
                  final LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                  if (footerLayout != null) {
                    id = ResourceIds.subtitleText;
                    final TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                      // recyclerView comes from ResourceIds.itemList; the field name and the id
                      // name differ.
                      id = ResourceIds.itemList;
                      final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                      if (recyclerView != null) {
                        id = ResourceIds.shimmerLayout;
                        final ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
                        if (shimmerLayout != null) {
                          id = ResourceIds.badgeImage;
                          final ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
                          if (badgeImage != null) {
                            id = ResourceIds.secondaryList;
                            final RecyclerView secondaryList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (secondaryList != null) {
                              id = ResourceIds.divider;
                              final View divider = ViewBindings.findChildViewById(view, id);
                              if (divider != null) {
                                // content and contentLayout are two separate ids, and both must be
                                // ConstraintLayouts.
                                id = ResourceIds.content;
                                final ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (content != null) {
                                // The root cast to CoordinatorLayout comes last, after all
                                // fifteen children are found, and throws ClassCastException for
                                // another root type.
                                return new HomeScreenBinding((CoordinatorLayout) view, topBar, bottomBar, imageView, titleText, contentLayout, fabPrimary, fabSecondary, footerLayout, subtitleText, recyclerView, shimmerLayout, badgeImage, secondaryList, divider, content);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // the id looked up last belongs to the missing view
    final String missingId = view.getResources().getResourceName(id);
    // getResourceName turns the int into a package:type/entry string, so the message names the
    // missing id in readable form. The exception type is NullPointerException, so callers cannot
    // tell this failure apart from other null errors by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    // Returns the same root reference given to bind, so changes made through it affect the live
    // view tree.
    return rootView;
  }
}
