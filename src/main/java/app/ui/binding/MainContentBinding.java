/*
 * Binds a ConstraintLayout-rooted screen made of four sections, each wrapped by its own binding,
 * plus one plain content view. bind finds each section by id and binds it at once, so a child
 * missing inside a section throws from that section's bind before later ids here are checked.
 * inflate builds the layout from LayoutIds.mainContent, optionally attaches it, and then calls
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainContentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ItemHeaderBinding headerSection;

  /**
   * This is the only child kept as a bare View; it gets no cast and no nested binding.
   */
  public final View contentView;

  public final MainScreenBinding2 detailSection;

  public final ShimmerButtonsBinding statusSection;

  public final FlexTariffBinding footerSection;

  private MainContentBinding(ConstraintLayout rootView, ItemHeaderBinding headerSection,
      View contentView, MainScreenBinding2 detailSection, ShimmerButtonsBinding statusSection,
      FlexTariffBinding footerSection) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.contentView = contentView;
    this.detailSection = detailSection;
    this.statusSection = statusSection;
    this.footerSection = footerSection;
  }

  /**
   * Lookups run in the order header, content view, detail, status, footer. For example, if the
   * status section is missing, id holds ResourceIds.statusSection, and the header and detail
   * bindings already built are dropped.
   */
  public static MainContentBinding bind(View view) {
    int id = ResourceIds.headerSection;
    final View headerSection = ViewBindings.findChildViewById(view, id);
    if (headerSection != null) {
      final ItemHeaderBinding binding_headerSection = ItemHeaderBinding.bind(headerSection);
      id = ResourceIds.contentView;
      final View contentView = ViewBindings.findChildViewById(view, id);
      if (contentView != null) {
        id = ResourceIds.detailSection;
        final View detailSection = ViewBindings.findChildViewById(view, id);
        if (detailSection != null) {
          final MainScreenBinding2 binding_detailSection = MainScreenBinding2.bind(detailSection);
          id = ResourceIds.statusSection;
          final View statusSection = ViewBindings.findChildViewById(view, id);
          if (statusSection != null) {
            final ShimmerButtonsBinding binding_statusSection = ShimmerButtonsBinding.bind(statusSection);
            id = ResourceIds.footerSection;
            final View footerSection = ViewBindings.findChildViewById(view, id);
            if (footerSection != null) {
              final FlexTariffBinding binding_footerSection = FlexTariffBinding.bind(footerSection);
              // The root cast happens last, after all four nested bindings have succeeded.
              return new MainContentBinding((ConstraintLayout) view, binding_headerSection, contentView, binding_detailSection, binding_statusSection, binding_footerSection);
            }
          }
        }
      }
    }
    // the id looked up last belongs to the missing view
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static MainContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    final View root = inflater.inflate(LayoutIds.mainContent, parent, false);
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
