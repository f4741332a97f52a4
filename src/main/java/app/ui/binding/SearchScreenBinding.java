/*
 * Binds a search screen with a ConstraintLayout root and ten required children: a back button, a
 * tabs container, a tab layout, two floating buttons, a result list, a progress indicator, an
 * overlay, a divider and a text input. bind checks them in that order, returns only when all are
 * found, and applies the root cast last. inflate builds LayoutIds.searchScreen, optionally
 * attaches it and delegates to bind, so both paths share one set of checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final LinearLayout tabsContainer;

  public final TabLayout tabLayout;

  /**
   * Filled from ResourceIds.fabPrimary, the same id that HomeScreenBinding reads into its
   * fabPrimary field.
   */
  public final FloatingActionButton addButton;

  /**
   * Filled from ResourceIds.fabSecondary, which HomeScreenBinding also requires.
   */
  public final FloatingActionButton secondaryFab;

  public final RecyclerView resultList;

  public final CircularProgressIndicator progressIndicator;

  public final FrameLayout overlay;

  /**
   * A plain View taken from ResourceIds.searchDivider, not ResourceIds.divider, with no cast.
   */
  public final View divider;

  public final EditText searchInput;

  private SearchScreenBinding(ConstraintLayout rootView, ImageButton backButton,
      LinearLayout tabsContainer, TabLayout tabLayout, FloatingActionButton addButton,
      FloatingActionButton secondaryFab, RecyclerView resultList,
      CircularProgressIndicator progressIndicator, FrameLayout overlay, View divider,
      EditText searchInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabsContainer = tabsContainer;
    this.tabLayout = tabLayout;
    this.addButton = addButton;
    this.secondaryFab = secondaryFab;
    this.resultList = resultList;
    this.progressIndicator = progressIndicator;
    this.overlay = overlay;
    this.divider = divider;
    this.searchInput = searchInput;
  }

  /**
   * Every cast sits before its null check, so a found view of the wrong type throws
   * ClassCastException rather than the missing-view exception. Example: with the back button, tabs
   * container and tab layout found but no ResourceIds.fabPrimary view, id stays at fabPrimary and
   * the message names it; the six later lookups never run.
   */
  public static SearchScreenBinding bind(View view) {
    int id = ResourceIds.backButton;
    final ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(view, id);
    if (backButton != null) {
      id = ResourceIds.tabsContainer;
      final LinearLayout tabsContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (tabsContainer != null) {
        id = ResourceIds.tabLayout;
        final TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
        if (tabLayout != null) {
          id = ResourceIds.fabPrimary;
          final FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
          if (addButton != null) {
            id = ResourceIds.fabSecondary;
            final FloatingActionButton secondaryFab = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (secondaryFab != null) {
              id = ResourceIds.resultList;
              final RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(view, id);
              if (resultList != null) {
                id = ResourceIds.progressIndicator;
                final CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
                if (progressIndicator != null) {
                  id = ResourceIds.overlay;
                  // ResourceIds.overlay is also the id DetailScreenBinding2 reads into its overlay
                  // field, and both expect a FrameLayout.
                  final FrameLayout overlay = (FrameLayout) ViewBindings.findChildViewById(view, id);
                  if (overlay != null) {
                    id = ResourceIds.searchDivider;
                    final View divider = ViewBindings.findChildViewById(view, id);
                    if (divider != null) {
                      id = ResourceIds.searchInput;
                      // The field type is EditText, so an EditText subclass works but a plain
                      // TextView under this id fails the cast.
                      final EditText searchInput = (EditText) ViewBindings.findChildViewById(view, id);
                      if (searchInput != null) {
                        return new SearchScreenBinding((ConstraintLayout) view, backButton, tabsContainer, tabLayout, addButton, secondaryFab, resultList, progressIndicator, overlay, divider, searchInput);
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
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SearchScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent only supplies layout params. With attachToParent true, addView is called on
    // parent, so it must not be null.
    final View root = inflater.inflate(LayoutIds.searchScreen, parent, false);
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
