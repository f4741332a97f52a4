package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds eleven required children. This class has no inflate method, so the view must already be
 * inflated.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View statusBar;

  public final ImageView avatar;

  public final TextView name;

  public final ConstraintLayout container;

  public final ConstraintLayout content;

  public final ShapeableImageView photo;

  public final TextView bio;

  public final TextView location;

  public final TextView followers;

  public final TextView following;

  public final TextView posts;

  private ProfileHeaderBinding(ConstraintLayout rootView, View statusBar, ImageView avatar,
      TextView name, ConstraintLayout container, ConstraintLayout content,
      ShapeableImageView photo, TextView bio, TextView location, TextView followers,
      TextView following, TextView posts) {
    this.rootView = rootView;
    this.statusBar = statusBar;
    this.avatar = avatar;
    this.name = name;
    this.container = container;
    this.content = content;
    this.photo = photo;
    this.bio = bio;
    this.location = location;
    this.followers = followers;
    this.following = following;
    this.posts = posts;
  }

  public static ProfileHeaderBinding bind(View view) {
    int id = ResourceIds.statusBar;
    // statusBar is kept as a plain View, so any view type is accepted without a cast.
    final View statusBar = ViewBindings.findChildViewById(view, id);
    if (statusBar != null) {
      // avatar is looked up under ResourceIds.iconView, the same id HomeScreenBinding uses for
      // imageView.
      id = ResourceIds.iconView;
      final ImageView avatar = (ImageView) ViewBindings.findChildViewById(view, id);
      if (avatar != null) {
        id = ResourceIds.name;
        final TextView name = (TextView) ViewBindings.findChildViewById(view, id);
        if (name != null) {
          // container is a child ConstraintLayout found by id. It is not the same object as
          // content.
          id = ResourceIds.container;
          final ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
          if (container != null) {
            // content is the root itself. Its cast runs before photo is looked up, so a wrong root
            // type throws here ahead of any later missing child.
            final ConstraintLayout content = (ConstraintLayout) view;
            id = ResourceIds.photo;
            final ShapeableImageView photo = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (photo != null) {
              id = ResourceIds.bio;
              final TextView bio = (TextView) ViewBindings.findChildViewById(view, id);
              if (bio != null) {
                id = ResourceIds.location;
                final TextView location = (TextView) ViewBindings.findChildViewById(view, id);
                if (location != null) {
                  id = ResourceIds.followers;
                  final TextView followers = (TextView) ViewBindings.findChildViewById(view, id);
                  if (followers != null) {
                    id = ResourceIds.following;
                    final TextView following = (TextView) ViewBindings.findChildViewById(view, id);
                    if (following != null) {
                      id = ResourceIds.posts;
                      final TextView posts = (TextView) ViewBindings.findChildViewById(view, id);
                      if (posts != null) {
                        // Reached only when all eleven children are non-null. The exception below
                        // names the first one that was not found.
                        return new ProfileHeaderBinding((ConstraintLayout) view, statusBar, avatar, name, container, content, photo, bio, location, followers, following, posts);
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

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
