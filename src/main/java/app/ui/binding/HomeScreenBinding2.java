/*
 * Gives typed access to the home screen layout: sixteen child views plus the ConstraintLayout
 * root. inflate builds the layout and passes its root to bind. bind then walks a fixed chain of
 * sixteen id lookups, each nested inside the success of the one before. The info and summary views
 * form matching sets of a title, a row, a label, an icon and a value, with the same widget types
 * in each set. Any absent id ends the walk with a NullPointerException naming it, and a returned
 * binding holds every view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public final class HomeScreenBinding2 implements ViewBinding {
  public final LinearLayout headerLayout;

  public final AppCompatImageView headerIcon;

  public final RecyclerView recyclerView;

  public final ConstraintLayout infoCard;

  public final AppCompatTextView infoTitle;

  public final ConstraintLayout infoRow;

  public final AppCompatTextView infoLabel;

  public final AppCompatImageView infoIcon;

  public final AppCompatTextView infoValue;

  /**
   * Found under the map_section id rather than an id matching the field name; if that id changes
   * in the layout, the lookup in bind must change with it.
   */
  public final NestedScrollView scrollView;

  public final ShimmerFrameLayout shimmerLayout;

  public final AppCompatTextView summaryTitle;

  public final ConstraintLayout summaryRow;

  public final AppCompatTextView summaryLabel;

  public final AppCompatImageView summaryIcon;

  public final AppCompatTextView summaryValue;

  private final ConstraintLayout root;

  /**
   * Every argument is positional, and several share a type: six AppCompatTextView, three
   * AppCompatImageView and three ConstraintLayout besides the root. A swap in the call from bind
   * therefore compiles and silently binds the wrong view. Keep this order in step with the call.
   */
  private HomeScreenBinding2(@NonNull ConstraintLayout root, @NonNull LinearLayout headerLayout,
      @NonNull AppCompatImageView headerIcon, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout infoCard, @NonNull AppCompatTextView infoTitle,
      @NonNull ConstraintLayout infoRow, @NonNull AppCompatTextView infoLabel,
      @NonNull AppCompatImageView infoIcon, @NonNull AppCompatTextView infoValue,
      @NonNull NestedScrollView scrollView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull AppCompatTextView summaryTitle, @NonNull ConstraintLayout summaryRow,
      @NonNull AppCompatTextView summaryLabel, @NonNull AppCompatImageView summaryIcon,
      @NonNull AppCompatTextView summaryValue) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.headerIcon = headerIcon;
    this.recyclerView = recyclerView;
    this.infoCard = infoCard;
    this.infoTitle = infoTitle;
    this.infoRow = infoRow;
    this.infoLabel = infoLabel;
    this.infoIcon = infoIcon;
    this.infoValue = infoValue;
    this.scrollView = scrollView;
    this.shimmerLayout = shimmerLayout;
    this.summaryTitle = summaryTitle;
    this.summaryRow = summaryRow;
    this.summaryLabel = summaryLabel;
    this.summaryIcon = summaryIcon;
    this.summaryValue = summaryValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeScreenBinding2 bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing.
    var ViewId = ResourceIds.header_layout;
    // The lookups run in the same order as the constructor parameters after root, which makes the
    // long call at the end easy to check against this chain.
    var headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, ViewId);
    if (headerLayout != null) {
      ViewId = ResourceIds.header_icon;
      // If the view under header_icon exists but is not an AppCompatImageView, the cast throws
      // ClassCastException instead of the missing-view message. The same holds for every cast in
      // the chain.
      var headerIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, ViewId);
      if (headerIcon != null) {
        ViewId = ResourceIds.recycler_view;
        var recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, ViewId);
        if (recyclerView != null) {
          ViewId = ResourceIds.info_card;
          var infoCard = (ConstraintLayout) ViewBindings.findChildViewById(view, ViewId);
          if (infoCard != null) {
            ViewId = ResourceIds.info_title;
            var infoTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, ViewId);
            if (infoTitle != null) {
              ViewId = ResourceIds.info_row;
              var infoRow = (ConstraintLayout) ViewBindings.findChildViewById(view, ViewId);
              if (infoRow != null) {
                ViewId = ResourceIds.info_label;
                var infoLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, ViewId);
                if (infoLabel != null) {
                  ViewId = ResourceIds.info_icon;
                  var infoIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, ViewId);
                  if (infoIcon != null) {
                    ViewId = ResourceIds.info_value;
                    var infoValue = (AppCompatTextView) ViewBindings.findChildViewById(view, ViewId);
                    if (infoValue != null) {
                      ViewId = ResourceIds.map_section;
                      // The lookup uses map_section, the same constant LoadingScreenBinding uses
                      // for its first include. Each lookup only searches below the view passed to
                      // its own bind.
                      var scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, ViewId);
                      if (scrollView != null) {
                        ViewId = ResourceIds.shimmer_layout;
                        var shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, ViewId);
                        if (shimmerLayout != null) {
                          ViewId = ResourceIds.summary_title;
                          var summaryTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, ViewId);
                          if (summaryTitle != null) {
                            ViewId = ResourceIds.summary_row;
                            var summaryRow = (ConstraintLayout) ViewBindings.findChildViewById(view, ViewId);
                            if (summaryRow != null) {
                              ViewId = ResourceIds.summary_label;
                              var summaryLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, ViewId);
                              if (summaryLabel != null) {
                                ViewId = ResourceIds.summary_icon;
                                var summaryIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, ViewId);
                                if (summaryIcon != null) {
                                  ViewId = ResourceIds.summary_value;
                                  var summaryValue = (AppCompatTextView) ViewBindings.findChildViewById(view, ViewId);
                                  if (summaryValue != null) {
                                    // The root is cast only here, so a root that is not a
                                    // ConstraintLayout is reported only after all sixteen children
                                    // are found.
                                    return new HomeScreenBinding2((ConstraintLayout) view, headerLayout, headerIcon, recyclerView, infoCard, infoTitle, infoRow, infoLabel, infoIcon, infoValue, scrollView, shimmerLayout, summaryTitle, summaryRow, summaryLabel, summaryIcon, summaryValue);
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
    }
    // ViewId names the first failed lookup. For example, if info_card is absent, the lookups from
    // info_title onward never run, ViewId still equals info_card, and the message names info_card.
    var missingId = view.getResources().getResourceName(ViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomeScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root that bind expects, while parent
    // still supplies the layout params.
    var root = inflater.inflate(LayoutIds.home_screen, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
