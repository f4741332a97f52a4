/*
 * Binds the profile layout, whose root is a FrameLayout, to eleven typed child views. bind checks
 * each id in a fixed order, stops at the first one absent and throws a NullPointerException naming
 * it. inflate inflates the layout and hands its root to bind, and getRoot returns that root. Its
 * avatar is looked up under userPhoto, the same id the edit-profile binding reads.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileBinding implements ViewBinding {
  /**
   * Comes from the view given to bind, cast to FrameLayout, not from an id lookup.
   */
  private final FrameLayout rootLayout;

  public final de.hdodenhof.circleimageview.CircleImageView avatar;

  public final com.google.android.material.imageview.ShapeableImageView cover;

  public final TextView name;

  public final com.google.android.material.imageview.ShapeableImageView thumbnail;

  public final TextView subtitle;

  /**
   * Plain View type, so the profileDivider lookup applies no cast and any widget class binds.
   */
  public final View divider;

  public final TextView date;

  public final TextView count;

  public final ConstraintLayout content;

  public final RecyclerView items;

  public final TextView footer;

  private ProfileBinding(FrameLayout rootLayout,
      de.hdodenhof.circleimageview.CircleImageView avatar,
      com.google.android.material.imageview.ShapeableImageView cover, TextView name,
      com.google.android.material.imageview.ShapeableImageView thumbnail, TextView subtitle,
      View divider, TextView date, TextView count, ConstraintLayout content, RecyclerView items,
      TextView footer) {
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.cover = cover;
    this.name = name;
    this.thumbnail = thumbnail;
    this.subtitle = subtitle;
    this.divider = divider;
    this.date = date;
    this.count = count;
    this.content = content;
    this.items = items;
    this.footer = footer;
  }

  public static ProfileBinding bind(View view) {
    // Holds the id being looked up; on failure it still names the missing view for the exception
    // built after the nested checks.
    int id;
    id = ResourceIds.userPhoto;
    // A view of another class under userPhoto throws ClassCastException at this cast, which the
    // nested null checks do not catch.
    de.hdodenhof.circleimageview.CircleImageView avatar = (de.hdodenhof.circleimageview.CircleImageView) ViewBindings.findChildViewById(view, id);
    if (avatar != null) {
      id = ResourceIds.profileCover;
      com.google.android.material.imageview.ShapeableImageView cover = (com.google.android.material.imageview.ShapeableImageView) ViewBindings.findChildViewById(view, id);
      if (cover != null) {
        id = ResourceIds.profileName;
        TextView name = (TextView) ViewBindings.findChildViewById(view, id);
        if (name != null) {
          id = ResourceIds.profileThumbnail;
          com.google.android.material.imageview.ShapeableImageView thumbnail = (com.google.android.material.imageview.ShapeableImageView) ViewBindings.findChildViewById(view, id);
          if (thumbnail != null) {
            id = ResourceIds.profileSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
              id = ResourceIds.profileDivider;
              View divider = ViewBindings.findChildViewById(view, id);
              if (divider != null) {
                id = ResourceIds.profileDate;
                TextView date = (TextView) ViewBindings.findChildViewById(view, id);
                if (date != null) {
                  id = ResourceIds.profileCount;
                  TextView count = (TextView) ViewBindings.findChildViewById(view, id);
                  if (count != null) {
                    id = ResourceIds.profileContent;
                    ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (content != null) {
                      id = ResourceIds.profileItems;
                      RecyclerView items = (RecyclerView) ViewBindings.findChildViewById(view, id);
                      if (items != null) {
                        id = ResourceIds.profileFooter;
                        TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
                        if (footer != null) {
                          // The FrameLayout cast runs last, so a root of another type is reported
                          // only once every child has been found.
                          return new ProfileBinding((FrameLayout) view, avatar, cover, name, thumbnail, subtitle, divider, date, count, content, items, footer);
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
    // Example: with profileItems absent, lookups stop after content, id equals profileItems, and
    // the message names that resource.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the layout root; with true and a
    // null parent, the addView call throws NullPointerException after inflation has already
    // happened.
    View root = inflater.inflate(LayoutIds.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
