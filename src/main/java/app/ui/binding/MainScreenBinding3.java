/*
 * Binds the main screen, whose CoordinatorLayout root holds eighteen required parts, five of them
 * included layouts that carry their own binding classes. There is no inflate here: callers pass an
 * already inflated view to bind. bind runs eighteen nested lookups: seven plain views, then the
 * five includes, each bound as soon as it is found, then six more plain views. The first missing
 * id stops the chain with a NullPointerException naming it. Only a full success casts the root and
 * builds the binding.
 */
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

public final class MainScreenBinding3 implements ViewBinding {
  public final ImageView logo;

  public final ConstraintLayout orderStatusLayout;

  public final ConstraintLayout bottomSheetLayout;

  public final FloatingActionButton correctMapCameraButton;

  public final FloatingActionButton backButton;

  public final TextView orderStatusTextView;

  public final TextView commentTextView;

  public final LinearLayout commentLayout;

  public final LinearLayout dispatchDateLayout;

  public final LinearLayout floatingButtonsLayout;

  public final TextView dispatchDateTextView;

  /**
   * This field and the four after it are nested bindings, not views. Each one is built in bind
   * from the view found under its include id and exposes that include's own children.
   */
  public final SummaryBinding actionsLayout;

  public final ProfileHeaderBinding driverLayout;

  public final FlexLinearBinding searchingLayout;

  public final LinearImageBinding shuttleAcceptedLayout;

  public final SummaryRowBinding shuttleUpcomingLayout;

  public final ImageView footerIcon;

  /**
   * Typed as FrameLayout and found under footer_frame, so callers get a FrameLayout, not a
   * ProgressBar.
   */
  public final FrameLayout progressBar;

  private final CoordinatorLayout root;

  /**
   * The arguments follow the lookup order in bind, not the field order. Types repeat (two
   * FloatingActionButton, three LinearLayout, three TextView, two ImageView, two
   * ConstraintLayout), so a swapped pair compiles and binds the wrong view without any error.
   */
  private MainScreenBinding3(@NonNull CoordinatorLayout root, @NonNull FloatingActionButton correctMapCameraButton,
      @NonNull LinearLayout commentLayout, @NonNull ImageView logo,
      @NonNull FloatingActionButton backButton, @NonNull LinearLayout dispatchDateLayout,
      @NonNull TextView orderStatusTextView, @NonNull ConstraintLayout orderStatusLayout,
      @NonNull SummaryBinding actionsLayout, @NonNull ProfileHeaderBinding driverLayout,
      @NonNull FlexLinearBinding searchingLayout, @NonNull LinearImageBinding shuttleAcceptedLayout,
      @NonNull SummaryRowBinding shuttleUpcomingLayout, @NonNull ConstraintLayout bottomSheetLayout,
      @NonNull TextView commentTextView, @NonNull LinearLayout floatingButtonsLayout, @NonNull TextView dispatchDateTextView,
      @NonNull ImageView footerIcon, @NonNull FrameLayout progressBar) {
    this.root = root;
    this.correctMapCameraButton = correctMapCameraButton;
    this.commentLayout = commentLayout;
    this.logo = logo;
    this.backButton = backButton;
    this.dispatchDateLayout = dispatchDateLayout;
    this.orderStatusTextView = orderStatusTextView;
    this.orderStatusLayout = orderStatusLayout;
    this.actionsLayout = actionsLayout;
    this.driverLayout = driverLayout;
    this.searchingLayout = searchingLayout;
    this.shuttleAcceptedLayout = shuttleAcceptedLayout;
    this.shuttleUpcomingLayout = shuttleUpcomingLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.commentTextView = commentTextView;
    this.floatingButtonsLayout = floatingButtonsLayout;
    this.dispatchDateTextView = dispatchDateTextView;
    this.footerIcon = footerIcon;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainScreenBinding3 bind(@NonNull View view) {
    // Id of the view being looked up, reported if it is missing.
    var ViewId = ResourceIds.fab;
    // A view under fab that is not a FloatingActionButton throws ClassCastException here, before
    // any later id is checked.
    var correctMapCameraButton = (FloatingActionButton) ViewBindings.findChildViewById(view, ViewId);
    if (correctMapCameraButton != null) {
      ViewId = ResourceIds.bottom_bar;
      // commentLayout is found under the bottom_bar id; each of the plain lookups that follow
      // casts in the same way.
      var commentLayout = (LinearLayout) ViewBindings.findChildViewById(view, ViewId);
      if (commentLayout != null) {
        ViewId = ResourceIds.logo;
        var logo = (ImageView) ViewBindings.findChildViewById(view, ViewId);
        if (logo != null) {
          ViewId = ResourceIds.secondary_fab;
          var backButton = (FloatingActionButton) ViewBindings.findChildViewById(view, ViewId);
          if (backButton != null) {
            ViewId = ResourceIds.secondary_bar;
            var dispatchDateLayout = (LinearLayout) ViewBindings.findChildViewById(view, ViewId);
            if (dispatchDateLayout != null) {
              ViewId = ResourceIds.label;
              var orderStatusTextView = (TextView) ViewBindings.findChildViewById(view, ViewId);
              if (orderStatusTextView != null) {
                ViewId = ResourceIds.panel;
                var orderStatusLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, ViewId);
                if (orderStatusLayout != null) {
                  ViewId = ResourceIds.header_section;
                  var headerSectionView = ViewBindings.findChildViewById(view, ViewId);
                  if (headerSectionView != null) {
                    // The include is bound right after it is found. If SummaryBinding.bind throws,
                    // its exception leaves this method, and list_section and every later id are
                    // never checked.
                    var actionsLayout = SummaryBinding.bind(headerSectionView);
                    ViewId = ResourceIds.list_section;
                    var listSectionView = ViewBindings.findChildViewById(view, ViewId);
                    if (listSectionView != null) {
                      // The same pattern applies to the three includes below: find the view by id,
                      // then bind it, before moving to the next id.
                      var driverLayout = ProfileHeaderBinding.bind(listSectionView);
                      ViewId = ResourceIds.filter_section;
                      var filterSectionView = ViewBindings.findChildViewById(view, ViewId);
                      if (filterSectionView != null) {
                        var searchingLayout = FlexLinearBinding.bind(filterSectionView);
                        ViewId = ResourceIds.sort_section;
                        var sortSectionView = ViewBindings.findChildViewById(view, ViewId);
                        if (sortSectionView != null) {
                          var shuttleAcceptedLayout = LinearImageBinding.bind(sortSectionView);
                          ViewId = ResourceIds.tag_section;
                          var tagSectionView = ViewBindings.findChildViewById(view, ViewId);
                          if (tagSectionView != null) {
                            // shuttleUpcomingLayout is the last include; from here on, lookups are plain
                            // views cast to their widget types.
                            var shuttleUpcomingLayout = SummaryRowBinding.bind(tagSectionView);
                            ViewId = ResourceIds.footer_panel;
                            var bottomSheetLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, ViewId);
                            if (bottomSheetLayout != null) {
                              ViewId = ResourceIds.footer_title;
                              var commentTextView = (TextView) ViewBindings.findChildViewById(view, ViewId);
                              if (commentTextView != null) {
                                ViewId = ResourceIds.footer_bar;
                                var floatingButtonsLayout = (LinearLayout) ViewBindings.findChildViewById(view, ViewId);
                                if (floatingButtonsLayout != null) {
                                  ViewId = ResourceIds.footer_label;
                                  var dispatchDateTextView = (TextView) ViewBindings.findChildViewById(view, ViewId);
                                  if (dispatchDateTextView != null) {
                                    ViewId = ResourceIds.footer_icon;
                                    var footerIcon = (ImageView) ViewBindings.findChildViewById(view, ViewId);
                                    if (footerIcon != null) {
                                      ViewId = ResourceIds.footer_frame;
                                      var progressBar = (FrameLayout) ViewBindings.findChildViewById(view, ViewId);
                                      if (progressBar != null) {
                                        // The root is cast only here, so a root that is not a
                                        // CoordinatorLayout throws ClassCastException only after
                                        // all eighteen lookups and five nested binds have
                                        // succeeded.
                                        return new MainScreenBinding3((CoordinatorLayout) view, correctMapCameraButton, commentLayout, logo, backButton, dispatchDateLayout, orderStatusTextView, orderStatusLayout, actionsLayout, driverLayout, searchingLayout, shuttleAcceptedLayout, shuttleUpcomingLayout, bottomSheetLayout, commentTextView, floatingButtonsLayout, dispatchDateTextView, footerIcon, progressBar);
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
    // For example, if header_section is found but list_section is not, actionsLayout has already
    // been built and is dropped, ViewId equals list_section, and the message names list_section.
    var missingId = view.getResources().getResourceName(ViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
