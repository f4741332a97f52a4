/*
 * Binds an already inflated LinearLayout root to typed fields for a title, a subtitle text and an
 * image, and exposes the root a second time as layoutShuttleAcceptedState. There is no inflate
 * method, so callers obtain the view elsewhere and pass it to bind. bind looks up the title, casts
 * the root, then looks up the remaining two children. It throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shuttleTitleTextView;

  @NonNull
  public final LinearLayout layoutShuttleAcceptedState;

  @NonNull
  public final TextView dispatchDateTextView;

  @NonNull
  public final ImageView shuttleCodeImageView;

  private LinearImageBinding(@NonNull LinearLayout rootView, @NonNull TextView shuttleTitleTextView,
      @NonNull LinearLayout layoutShuttleAcceptedState, @NonNull TextView dispatchDateTextView,
      @NonNull ImageView shuttleCodeImageView) {
    this.rootView = rootView;
    this.shuttleTitleTextView = shuttleTitleTextView;
    this.layoutShuttleAcceptedState = layoutShuttleAcceptedState;
    this.dispatchDateTextView = dispatchDateTextView;
    this.shuttleCodeImageView = shuttleCodeImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearImageBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.linearTitleText;
      // shuttleTitleTextView is read from linearTitleText. The field names differ from the ids, so
      // match them by id when editing the layout.
      TextView shuttleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shuttleTitleTextView == null) {
        break missingId;
      }

      // layoutShuttleAcceptedState is the root itself, so layoutShuttleAcceptedState and getRoot() are the same object. Because the
      // cast follows the title lookup, a missing title is reported before a non-LinearLayout root
      // throws ClassCastException.
      LinearLayout layoutShuttleAcceptedState = (LinearLayout) rootView;

      id = ResourceIds.linearSubtitleText;
      TextView dispatchDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dispatchDateTextView == null) {
        break missingId;
      }

      id = ResourceIds.linearIconImage;
      ImageView shuttleCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (shuttleCodeImageView == null) {
        break missingId;
      }

      // The root appears twice in this call, once as the private root and once as
      // layoutShuttleAcceptedState. The second cast repeats one that already succeeded.
      return new LinearImageBinding((LinearLayout) rootView, shuttleTitleTextView, layoutShuttleAcceptedState, dispatchDateTextView,
          shuttleCodeImageView);
    }
    // id is the value set right before the failed lookup. For example, a missing linearIconImage
    // is reported only after both text views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
