/*
 * Binds an already inflated ConstraintLayout holding two image buttons, a frame, a shimmer, a
 * button and two text views. It offers no inflate method, so callers build the view tree
 * themselves and pass its root to bind, which finds each child by id and throws naming the first
 * one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ResourceIds;

public final class ShimmerButtonsBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ImageButton closeButton;

  public final FrameLayout frame;

  public final TextView title;

  public final Button actionButton;

  public final ShimmerFrameLayout shimmer;

  public final TextView subtitle;

  public final ImageButton menuButton;

  private ShimmerButtonsBinding(ConstraintLayout root,
      ImageButton closeButton, FrameLayout frame, TextView title,
      Button actionButton, ShimmerFrameLayout shimmer,
      TextView subtitle, ImageButton menuButton) {
    // Only bind calls this private constructor, after every child lookup has succeeded.
    this.root = root;
    this.closeButton = closeButton;
    this.frame = frame;
    this.title = title;
    this.actionButton = actionButton;
    this.shimmer = shimmer;
    this.subtitle = subtitle;
    this.menuButton = menuButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ShimmerButtonsBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first null breaks out with id naming that view.
      id = ResourceIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.shimmerButtonsFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ResourceIds.shimmerButtonsTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.shimmerButtonsAction;
      // Typed as Button, so an ImageButton or other non-Button view under this id throws
      // ClassCastException at assignment rather than breaking out.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.shimmerButtonsShimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // subtitleLabel is the same id RatingOrderBinding binds as rateYourDriveTextView.
      id = ResourceIds.subtitleLabel;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.menuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups, so a wrong root class shows as
      // ClassCastException, not a missing-id message.
      return new ShimmerButtonsBinding((ConstraintLayout) rootView, closeButton, frame, title, actionButton, shimmer, subtitle, menuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
