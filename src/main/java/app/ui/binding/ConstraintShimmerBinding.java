/*
 * Binds a ConstraintLayout-rooted layout that combines two TextViews, a Button, a RecyclerView and
 * a ShimmerFrameLayout into typed fields. inflate builds the tree from LayoutIds.constraintShimmer
 * and hands it to bind, which resolves the five children in a fixed order. The first null lookup
 * ends the labelled block and produces a NullPointerException carrying that child's resource name.
 * A returned binding therefore never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final TextView selectedPaymentName;

  @NonNull
  public final Button goToPaymentErrorStateButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ConstraintShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorTitle, @NonNull TextView selectedPaymentName,
      @NonNull Button goToPaymentErrorStateButton, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.errorTitle = errorTitle;
    this.selectedPaymentName = selectedPaymentName;
    this.goToPaymentErrorStateButton = goToPaymentErrorStateButton;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the returned View is the layout root. When
    // attachToParent is true the root is then added to parent, which must not be null in that
    // case.
    View root = inflater.inflate(LayoutIds.constraintShimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintShimmerBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.shimmerTitleText;
      // Field names differ from the ids they are read from (errorTitle comes from
      // shimmerTitleText, and so on). Search by id when tracing a field back to the layout.
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = ResourceIds.shimmerSubtitleText;
      TextView selectedPaymentName = ViewBindings.findChildViewById(rootView, id);
      if (selectedPaymentName == null) {
        break missingId;
      }

      id = ResourceIds.shimmerActionButton;
      Button goToPaymentErrorStateButton = ViewBindings.findChildViewById(rootView, id);
      if (goToPaymentErrorStateButton == null) {
        break missingId;
      }

      id = ResourceIds.shimmerRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // All five children are confirmed present before the root cast runs. A wrong root type
      // therefore raises ClassCastException rather than the missing-view message.
      return new ConstraintShimmerBinding((ConstraintLayout) rootView, errorTitle, selectedPaymentName,
          goToPaymentErrorStateButton, recyclerView, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
