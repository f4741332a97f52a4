/*
 * Turns an inflated edit-profile layout rooted at a NestedScrollView into one object holding
 * eleven typed child views. inflate builds the view tree and hands its root to bind. bind looks up
 * each child id in a fixed order, stops at the first one that is absent, and throws with that id's
 * resource name, so an instance exists only when every lookup succeeded. getRoot returns the
 * scroll view that bind received.
 */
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

public final class EditProfileBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to NestedScrollView; no id lookup fills it.
   */
  private final NestedScrollView rootScroll;

  public final CircleImageView avatarImageView;

  public final CircleImageView avatar;

  /**
   * Filled from the editCover id and held as an ImageView, so the view under that id must be an
   * ImageView or bind fails its cast.
   */
  public final ImageView pickImageTextView;

  public final EditText nameEditText;

  public final EditText surnameEditText;

  public final ImageView backArrowImageView;

  public final Button saveChangesButton;

  public final ShimmerFrameLayout shimmer;

  public final TextView skipPageTextView;

  /**
   * Filled from the editBio id in bind.
   */
  public final EditText emailEditText;

  public final TextView errorText;

  private EditProfileBinding(NestedScrollView rootScroll, CircleImageView avatarImageView,
      CircleImageView avatar, ImageView pickImageTextView, EditText nameEditText, EditText surnameEditText, ImageView backArrowImageView,
      Button saveChangesButton, ShimmerFrameLayout shimmer, TextView skipPageTextView, EditText emailEditText,
      TextView errorText) {
    this.rootScroll = rootScroll;
    this.avatarImageView = avatarImageView;
    this.avatar = avatar;
    this.pickImageTextView = pickImageTextView;
    this.nameEditText = nameEditText;
    this.surnameEditText = surnameEditText;
    this.backArrowImageView = backArrowImageView;
    this.saveChangesButton = saveChangesButton;
    this.shimmer = shimmer;
    this.skipPageTextView = skipPageTextView;
    this.emailEditText = emailEditText;
    this.errorText = errorText;
  }

  public static EditProfileBinding bind(View view) {
    // Holds the id of the lookup in progress; after a failed null check it still names the view
    // that was missing, and the code after the nested ifs turns it into the exception message.
    int id;
    // ProfileBinding uses the same id constant for its avatar. Here that id fills avatarImageView, while the
    // separate editAvatar id fills avatar.
    id = ResourceIds.userPhoto;
    // Each cast runs before its null check: a null passes through the cast, but a view of another
    // class under this id throws ClassCastException here instead of the missing-view exception.
    CircleImageView avatarImageView = (CircleImageView) ViewBindings.findChildViewById(view, id);
    if (avatarImageView != null) {
      id = ResourceIds.editAvatar;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(view, id);
      if (avatar != null) {
        id = ResourceIds.editCover;
        ImageView pickImageTextView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (pickImageTextView != null) {
          id = ResourceIds.editFirstName;
          EditText nameEditText = (EditText) ViewBindings.findChildViewById(view, id);
          if (nameEditText != null) {
            id = ResourceIds.editLastName;
            EditText surnameEditText = (EditText) ViewBindings.findChildViewById(view, id);
            if (surnameEditText != null) {
              id = ResourceIds.editIcon;
              ImageView backArrowImageView = (ImageView) ViewBindings.findChildViewById(view, id);
              if (backArrowImageView != null) {
                id = ResourceIds.editSubmitButton;
                Button saveChangesButton = (Button) ViewBindings.findChildViewById(view, id);
                if (saveChangesButton != null) {
                  id = ResourceIds.editShimmer;
                  ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, id);
                  if (shimmer != null) {
                    id = ResourceIds.editCaption;
                    TextView skipPageTextView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (skipPageTextView != null) {
                      id = ResourceIds.editBio;
                      EditText emailEditText = (EditText) ViewBindings.findChildViewById(view, id);
                      if (emailEditText != null) {
                        id = ResourceIds.editErrorText;
                        TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (errorText != null) {
                          // The root is cast only after all eleven children are found, so a root
                          // that is not a NestedScrollView surfaces here as a ClassCastException.
                          return new EditProfileBinding((NestedScrollView) view, avatarImageView, avatar, pickImageTextView, nameEditText, surnameEditText, backArrowImageView, saveChangesButton, shimmer, skipPageTextView, emailEditText, errorText);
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
    // Reached only when a null check failed. Example: if editFirstName is absent, id still holds
    // editFirstName because the editLastName assignment never runs, and the message ends with that
    // id's package:type/entry name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static EditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // parent, which is the view bind needs; parent still supplies the layout params.
    View root = inflater.inflate(LayoutIds.editProfile, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException; the
      // view is added before bind runs, so a failing bind still leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public NestedScrollView getRoot() {
    return rootScroll;
  }
}
