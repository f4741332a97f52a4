/*
 * Binds a profile header layout with a ConstraintLayout root. bind looks up ten children by id,
 * casts each to its widget type, and also keeps the root itself as one field. Lookups run in a
 * fixed chain and stop at the first missing child, whose id is the one the exception names. There
 * is no inflate, so the caller must supply an inflated view, and the binding holds only references
 * to views in that tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A plain View, so any widget type under ResourceIds.statusBar is accepted without a cast.
   */
  public final View statusBar;

  public final ImageView carImageView;

  public final TextView driverNameTextView;

  public final ConstraintLayout carInfoLayout;

  public final ConstraintLayout driverInfoLayout;

  public final ShapeableImageView photo;

  public final TextView carModelTextView;

  public final TextView carNumberTextView;

  public final TextView partnerRatingTextView;

  public final TextView tariffNameTextView;

  public final TextView posts;

  private ProfileHeaderBinding(ConstraintLayout rootView, View statusBar, ImageView carImageView,
      TextView driverNameTextView, ConstraintLayout carInfoLayout, ConstraintLayout driverInfoLayout,
      ShapeableImageView photo, TextView carModelTextView, TextView carNumberTextView, TextView partnerRatingTextView,
      TextView tariffNameTextView, TextView posts) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.carImageView = carImageView;
    this.driverNameTextView = driverNameTextView;
    this.carInfoLayout = carInfoLayout;
    this.driverInfoLayout = driverInfoLayout;
    this.photo = photo;
    this.carModelTextView = carModelTextView;
    this.carNumberTextView = carNumberTextView;
    this.partnerRatingTextView = partnerRatingTextView;
    this.tariffNameTextView = tariffNameTextView;
    this.posts = posts;
  }

  /**
   * Several fields are filled from ids whose names differ from the field names, for example
   * driverNameTextView from ResourceIds.name and partnerRatingTextView from ResourceIds.followers.
   * Changing either side means checking the pairing in this method.
   */
  public static ProfileHeaderBinding bind(View view) {
    int id = ResourceIds.statusBar;
    final View statusBar = ViewBindings.findChildViewById(view, id);
    if (statusBar != null) {
      // carImageView is looked up under ResourceIds.iconView, the same id HomeScreenBinding uses for
      // imageView.
      id = ResourceIds.iconView;
      final ImageView carImageView = (ImageView) ViewBindings.findChildViewById(view, id);
      if (carImageView != null) {
        id = ResourceIds.name;
        final TextView driverNameTextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (driverNameTextView != null) {
          // carInfoLayout is a child ConstraintLayout found by id. It is not the same object as
          // driverInfoLayout.
          id = ResourceIds.container;
          final ConstraintLayout carInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
          if (carInfoLayout != null) {
            // driverInfoLayout is the root itself. Its cast runs before photo is looked up, so a wrong root
            // type throws here ahead of any later missing child.
            final ConstraintLayout driverInfoLayout = (ConstraintLayout) view;
            id = ResourceIds.photo;
            // photo must be a ShapeableImageView; a plain ImageView under this id fails the cast.
            final ShapeableImageView photo = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (photo != null) {
              id = ResourceIds.bio;
              // carModelTextView is read from ResourceIds.bio, and carNumberTextView below from
              // ResourceIds.location.
              final TextView carModelTextView = (TextView) ViewBindings.findChildViewById(view, id);
              if (carModelTextView != null) {
                id = ResourceIds.location;
                final TextView carNumberTextView = (TextView) ViewBindings.findChildViewById(view, id);
                if (carNumberTextView != null) {
                  id = ResourceIds.followers;
                  final TextView partnerRatingTextView = (TextView) ViewBindings.findChildViewById(view, id);
                  if (partnerRatingTextView != null) {
                    id = ResourceIds.following;
                    // tariffNameTextView uses ResourceIds.following; posts below is the only text
                    // field whose name matches its id.
                    final TextView tariffNameTextView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tariffNameTextView != null) {
                      id = ResourceIds.posts;
                      final TextView posts = (TextView) ViewBindings.findChildViewById(view, id);
                      if (posts != null) {
                        // This second cast of the root cannot fail, since the same cast already
                        // succeeded earlier. rootView and driverInfoLayout end up as one object.
                        return new ProfileHeaderBinding((ConstraintLayout) view, statusBar, carImageView, driverNameTextView, carInfoLayout, driverInfoLayout, photo, carModelTextView, carNumberTextView, partnerRatingTextView, tariffNameTextView, posts);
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
    // Example: if photo is missing, id here is ResourceIds.photo, even though carInfoLayout and
    // the root cast already succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the root given to bind.
    return rootView;
  }
}
