/*
 * Binds a pager layout: a title, a ViewPager2 and a footer are found by id under a
 * ConstraintLayout root, and the root itself is also exposed as container. inflate builds the
 * layout and then binds it, while bind alone works on a view that is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final ViewPager2 pager;

  /**
   * This is the same object as the root returned by getRoot, not a separate child.
   */
  public final ConstraintLayout container;

  public final LinearLayout footer;

  private PagerBinding(ConstraintLayout rootView, TextView titleText, ViewPager2 pager,
      ConstraintLayout container, LinearLayout footer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.pager = pager;
    this.container = container;
    this.footer = footer;
  }

  public static PagerBinding bind(View view) {
    int id = ResourceIds.pagerTitle;
    final TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (titleText != null) {
      id = ResourceIds.pager;
      final ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
      if (pager != null) {
        // This cast runs after the pager is found and before the footer lookup. A wrong root type
        // therefore throws ClassCastException even if the footer is also missing.
        final ConstraintLayout container = (ConstraintLayout) view;
        id = ResourceIds.footer;
        final LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (footer != null) {
          // The root is cast again here, and the result is the same object as container.
          return new PagerBinding((ConstraintLayout) view, titleText, pager, container, footer);
        }
      }
    }
    // the id looked up last belongs to the missing view
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static PagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent requires a non-null parent.
    final View root = inflater.inflate(LayoutIds.pager, parent, false);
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
