package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.ResourceIds;

/**
 * Binds the main screen: a CoordinatorLayout root with buttons, bars and text views, plus five
 * included layouts, each wrapped in its own binding class.
 */
public final class MainScreenBinding3 implements ViewBinding {
  public final ImageView logo;

  public final ConstraintLayout panel;

  public final ConstraintLayout footerPanel;

  public final FloatingActionButton fab;

  public final FloatingActionButton secondaryFab;

  public final TextView label;

  public final TextView footerTitle;

  public final LinearLayout bottomBar;

  public final LinearLayout secondaryBar;

  public final LinearLayout footerBar;

  public final TextView footerLabel;

  public final SummaryBinding headerSection;

  public final ProfileHeaderBinding listSection;

  public final FlexLinearBinding filterSection;

  public final LinearImageBinding sortSection;

  public final SummaryRowBinding tagSection;

  public final ImageView footerIcon;

  public final FrameLayout footerFrame;

  private final CoordinatorLayout root;

  private MainScreenBinding3(@NonNull CoordinatorLayout root, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout bottomBar, @NonNull ImageView logo,
      @NonNull FloatingActionButton secondaryFab, @NonNull LinearLayout secondaryBar,
      @NonNull TextView label, @NonNull ConstraintLayout panel,
      @NonNull SummaryBinding headerSection, @NonNull ProfileHeaderBinding listSection,
      @NonNull FlexLinearBinding filterSection, @NonNull LinearImageBinding sortSection,
      @NonNull SummaryRowBinding tagSection, @NonNull ConstraintLayout footerPanel,
      @NonNull TextView footerTitle, @NonNull LinearLayout footerBar, @NonNull TextView footerLabel,
      @NonNull ImageView footerIcon, @NonNull FrameLayout footerFrame) {
    this.root = root;
    this.fab = fab;
    this.bottomBar = bottomBar;
    this.logo = logo;
    this.secondaryFab = secondaryFab;
    this.secondaryBar = secondaryBar;
    this.label = label;
    this.panel = panel;
    this.headerSection = headerSection;
    this.listSection = listSection;
    this.filterSection = filterSection;
    this.sortSection = sortSection;
    this.tagSection = tagSection;
    this.footerPanel = footerPanel;
    this.footerTitle = footerTitle;
    this.footerBar = footerBar;
    this.footerLabel = footerLabel;
    this.footerIcon = footerIcon;
    this.footerFrame = footerFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * There is no inflate method here, so callers pass an already inflated CoordinatorLayout. All
   * eighteen direct lookups must succeed.
   */
  @NonNull
  public static MainScreenBinding3 bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing.
    var ViewId = ResourceIds.fab;
    var fab = (FloatingActionButton) ViewBindings.findChildViewById(view, ViewId);
    if (fab != null) {
      ViewId = ResourceIds.bottom_bar;
      var bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, ViewId);
      if (bottomBar != null) {
        ViewId = ResourceIds.logo;
        var logo = (ImageView) ViewBindings.findChildViewById(view, ViewId);
        if (logo != null) {
          ViewId = ResourceIds.secondary_fab;
          // Both fabs must be FloatingActionButton instances, or the cast throws
          // ClassCastException instead of the missing-view error.
          var secondaryFab = (FloatingActionButton) ViewBindings.findChildViewById(view, ViewId);
          if (secondaryFab != null) {
            ViewId = ResourceIds.secondary_bar;
            var secondaryBar = (LinearLayout) ViewBindings.findChildViewById(view, ViewId);
            if (secondaryBar != null) {
              ViewId = ResourceIds.label;
              var label = (TextView) ViewBindings.findChildViewById(view, ViewId);
              if (label != null) {
                ViewId = ResourceIds.panel;
                var panel = (ConstraintLayout) ViewBindings.findChildViewById(view, ViewId);
                if (panel != null) {
                  ViewId = ResourceIds.header_section;
                  // Included layouts are found as plain views, then handed to their own bind,
                  // which resolves that layout's children.
                  var headerSectionView = ViewBindings.findChildViewById(view, ViewId);
                  if (headerSectionView != null) {
                    // Any exception from SummaryBinding.bind propagates out of this method
                    // unchanged, before any later id here is looked up.
                    var headerSection = SummaryBinding.bind(headerSectionView);
                    ViewId = ResourceIds.list_section;
                    // The remaining includes follow the same pattern: find by id, check for null,
                    // then bind with the matching binding class.
                    var listSectionView = ViewBindings.findChildViewById(view, ViewId);
                    if (listSectionView != null) {
                      var listSection = ProfileHeaderBinding.bind(listSectionView);
                      ViewId = ResourceIds.filter_section;
                      var filterSectionView = ViewBindings.findChildViewById(view, ViewId);
                      if (filterSectionView != null) {
                        var filterSection = FlexLinearBinding.bind(filterSectionView);
                        ViewId = ResourceIds.sort_section;
                        var sortSectionView = ViewBindings.findChildViewById(view, ViewId);
                        if (sortSectionView != null) {
                          var sortSection = LinearImageBinding.bind(sortSectionView);
                          ViewId = ResourceIds.tag_section;
                          var tagSectionView = ViewBindings.findChildViewById(view, ViewId);
                          if (tagSectionView != null) {
                            // tagSection is the last include; from here on, lookups are plain
                            // views cast to their widget types.
                            var tagSection = SummaryRowBinding.bind(tagSectionView);
                            ViewId = ResourceIds.footer_panel;
                            var footerPanel = (ConstraintLayout) ViewBindings.findChildViewById(view, ViewId);
                            if (footerPanel != null) {
                              ViewId = ResourceIds.footer_title;
                              var footerTitle = (TextView) ViewBindings.findChildViewById(view, ViewId);
                              if (footerTitle != null) {
                                ViewId = ResourceIds.footer_bar;
                                var footerBar = (LinearLayout) ViewBindings.findChildViewById(view, ViewId);
                                if (footerBar != null) {
                                  ViewId = ResourceIds.footer_label;
                                  var footerLabel = (TextView) ViewBindings.findChildViewById(view, ViewId);
                                  if (footerLabel != null) {
                                    ViewId = ResourceIds.footer_icon;
                                    var footerIcon = (ImageView) ViewBindings.findChildViewById(view, ViewId);
                                    if (footerIcon != null) {
                                      ViewId = ResourceIds.footer_frame;
                                      var footerFrame = (FrameLayout) ViewBindings.findChildViewById(view, ViewId);
                                      if (footerFrame != null) {
                                        // The root is cast only here, after every child and
                                        // include has been bound, so a wrong root type surfaces
                                        // last as ClassCastException.
                                        return new MainScreenBinding3((CoordinatorLayout) view, fab, bottomBar, logo, secondaryFab, secondaryBar, label, panel, headerSection, listSection, filterSection, sortSection, tagSection, footerPanel, footerTitle, footerBar, footerLabel, footerIcon, footerFrame);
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
      }
    }
    // Reached only when a direct lookup returns null. ViewId then holds that id, since the
    // included bindings never update it.
    var missingId = view.getResources().getResourceName(ViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
