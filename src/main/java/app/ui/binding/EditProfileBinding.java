package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.facebook.shimmer.ShimmerFrameLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the edit-profile layout. It is rooted in a NestedScrollView with eleven required
 * children, checked in field order.
 */
public final class EditProfileBinding implements ViewBinding {
  private final NestedScrollView rootScroll;

  public final CircleImageView photo;

  public final CircleImageView avatar;

  public final ImageView cover;

  public final EditText firstName;

  public final EditText lastName;

  public final ImageView icon;

  public final Button submitButton;

  public final ShimmerFrameLayout shimmer;

  public final TextView caption;

  public final EditText bio;

  public final TextView errorText;

  private EditProfileBinding(NestedScrollView rootScroll, CircleImageView photo,
      CircleImageView avatar, ImageView cover, EditText firstName, EditText lastName, ImageView icon,
      Button submitButton, ShimmerFrameLayout shimmer, TextView caption, EditText bio,
      TextView errorText) {
    this.rootScroll = rootScroll;
    this.photo = photo;
    this.avatar = avatar;
    this.cover = cover;
    this.firstName = firstName;
    this.lastName = lastName;
    this.icon = icon;
    this.submitButton = submitButton;
    this.shimmer = shimmer;
    this.caption = caption;
    this.bio = bio;
    this.errorText = errorText;
  }

  public static EditProfileBinding bind(View view) {
    int id;
    // ProfileBinding uses the same id constant for its avatar. Here that id fills photo, while the
    // separate editAvatar id fills avatar.
    id = ResourceIds.userPhoto;
    CircleImageView photo = (CircleImageView) ViewBindings.findChildViewById(view, id);
    if (photo != null) {
      id = ResourceIds.editAvatar;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(view, id);
      if (avatar != null) {
        id = ResourceIds.editCover;
        ImageView cover = (ImageView) ViewBindings.findChildViewById(view, id);
        if (cover != null) {
          id = ResourceIds.editFirstName;
          EditText firstName = (EditText) ViewBindings.findChildViewById(view, id);
          if (firstName != null) {
            id = ResourceIds.editLastName;
            EditText lastName = (EditText) ViewBindings.findChildViewById(view, id);
            if (lastName != null) {
              id = ResourceIds.editIcon;
              ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
              if (icon != null) {
                id = ResourceIds.editSubmitButton;
                Button submitButton = (Button) ViewBindings.findChildViewById(view, id);
                if (submitButton != null) {
                  id = ResourceIds.editShimmer;
                  // The view under this id must be the Shimmer library's ShimmerFrameLayout, or
                  // the cast throws ClassCastException.
                  ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
                  if (shimmer != null) {
                    id = ResourceIds.editCaption;
                    TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
                    if (caption != null) {
                      id = ResourceIds.editBio;
                      EditText bio = (EditText) ViewBindings.findChildViewById(view, id);
                      if (bio != null) {
                        id = ResourceIds.editErrorText;
                        TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (errorText != null) {
                          // The root is cast to NestedScrollView only after every child lookup
                          // succeeded.
                          return new EditProfileBinding((NestedScrollView) view, photo, avatar, cover, firstName, lastName, icon, submitButton, shimmer, caption, bio, errorText);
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
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the NestedScrollView itself, which bind casts.
    // Attaching is left to addView, so the returned view is the same either way.
    View root = inflater.inflate(LayoutIds.editProfile, parent, false);
    // If bind then throws, root remains added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootScroll;
  }
}
