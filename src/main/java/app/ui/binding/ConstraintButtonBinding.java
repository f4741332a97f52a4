/*
 * Binds a ConstraintLayout-rooted layout to typed fields for one Button and two TextViews, so
 * callers reach the views without repeated lookups. inflate builds the view tree from
 * LayoutIds.constraintButton, optionally adds it to a parent, and hands it to bind. bind looks up
 * each child by id in a fixed order. It either returns a fully populated binding or throws naming
 * the first missing id. Instances only hold the views and keep no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ConstraintButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a non-null parent lets LayoutInflater derive layout
    // params from the parent while returning the inflated root itself. The explicit addView below
    // then attaches it only when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(LayoutIds.constraintButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintButtonBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.buttonFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // secondText is read from ResourceIds.messageText, the same id that ScrollFormBinding reads
      // as errorText.
      id = ResourceIds.messageText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ConstraintButtonBinding((ConstraintLayout) rootView, actionButton, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
