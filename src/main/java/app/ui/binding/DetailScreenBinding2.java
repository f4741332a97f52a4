/*
 * Binds a detail screen whose root is a CoordinatorLayout. Five child views are each handed to
 * their own binding's bind, while the overlay and shimmer container are kept as plain widgets.
 * bind walks the children in a fixed order and stops at the first one it cannot find. inflate
 * builds the layout and then calls bind, so both entry points end in the same checks. Each nested
 * bind runs as soon as its section is found, so a child missing inside a section throws from that
 * nested binding before any later section here is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Four sections are wrapped in their own bindings, while overlay and shimmerLayout are direct
 * children.
 */
public final class DetailScreenBinding2 implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ItemActionBinding headerSection;

  public final ItemRowBinding2 bodySection;

  public final CardBinding cardSection;

  public final SettingsBinding footerSection;

  public final FrameLayout overlay;

  public final ShimmerFrameLayout shimmerLayout;

  public final DialogBinding toolbarSection;

  private DetailScreenBinding2(CoordinatorLayout rootView, ItemActionBinding headerSection,
      ItemRowBinding2 bodySection, CardBinding cardSection, SettingsBinding footerSection,
      FrameLayout overlay, ShimmerFrameLayout shimmerLayout, DialogBinding toolbarSection) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.bodySection = bodySection;
    this.cardSection = cardSection;
    this.footerSection = footerSection;
    this.overlay = overlay;
    this.shimmerLayout = shimmerLayout;
    this.toolbarSection = toolbarSection;
  }

  /**
   * Each section is bound as soon as it is found. This method's own exception therefore only names
   * ids it looks up itself, and exceptions from nested bindings pass through uncaught.
   */
  public static DetailScreenBinding2 bind(View view) {
    int id = ResourceIds.detailHeader;
    final View headerSection = ViewBindings.findChildViewById(view, id);
    if (headerSection != null) {
      final ItemActionBinding binding_headerSection = ItemActionBinding.bind(headerSection);
      id = ResourceIds.bodySection;
      final View bodySection = ViewBindings.findChildViewById(view, id);
      if (bodySection != null) {
        final ItemRowBinding2 binding_bodySection = ItemRowBinding2.bind(bodySection);
        id = ResourceIds.cardSection;
        final View cardSection = ViewBindings.findChildViewById(view, id);
        if (cardSection != null) {
          final CardBinding binding_cardSection = CardBinding.bind(cardSection);
          id = ResourceIds.detailFooter;
          final View footerSection = ViewBindings.findChildViewById(view, id);
          if (footerSection != null) {
            final SettingsBinding binding_footerSection = SettingsBinding.bind(footerSection);
            id = ResourceIds.overlay;
            final FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (overlay != null) {
              id = ResourceIds.loadingLayout;
              // The shimmer container is found under ResourceIds.loadingLayout, not under an id
              // named after the field.
              final ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
              if (shimmerLayout != null) {
                id = ResourceIds.toolbarSection;
                final View toolbarSection = ViewBindings.findChildViewById(view, id);
                if (toolbarSection != null) {
                  final DialogBinding binding_toolbarSection = DialogBinding.bind(toolbarSection);
                  // The root cast comes last, so a root that is not a CoordinatorLayout fails with
                  // ClassCastException only after all seven children are found.
                  return new DetailScreenBinding2((CoordinatorLayout) view, binding_headerSection, binding_bodySection, binding_cardSection, binding_footerSection, overlay, shimmerLayout, binding_toolbarSection);
                }
              }
            }
          }
        }
      }
    }
    // the id looked up last belongs to the missing view
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DetailScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while the false flag keeps the
    // view detached. Attaching is then done by addView, which needs a non-null parent whenever
    // attachToParent is true.
    final View root = inflater.inflate(LayoutIds.detailScreen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
