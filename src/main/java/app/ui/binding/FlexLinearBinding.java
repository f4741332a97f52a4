/*
 * Binds an already inflated LinearLayout root holding a FlexboxLayout and three TextViews to typed
 * fields. There is no inflate method, so callers must pass bind a view they built themselves. bind
 * casts the root first, then looks up the four children in order and throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;

import app.resources.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlexLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSearchingState;

  @NonNull
  public final FlexboxLayout optionsFlexboxLayout;

  @NonNull
  public final TextView searchingTariffTextView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private FlexLinearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSearchingState,
      @NonNull FlexboxLayout optionsFlexboxLayout, @NonNull TextView searchingTariffTextView,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.layoutSearchingState = layoutSearchingState;
    this.optionsFlexboxLayout = optionsFlexboxLayout;
    this.searchingTariffTextView = searchingTariffTextView;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexLinearBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // layoutSearchingState is the root itself, not a looked-up child, so layoutSearchingState and getRoot() return the
      // same object. This cast runs before any lookup, so a wrong root type throws
      // ClassCastException before any missing view is reported.
      LinearLayout layoutSearchingState = (LinearLayout) rootView;

      id = ResourceIds.flexLayout;
      // The FlexboxLayout is checked before any text view, so a layout missing both it and a text
      // view reports flexLayout.
      FlexboxLayout optionsFlexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsFlexboxLayout == null) {
        break missingId;
      }

      id = ResourceIds.flexFirstText;
      TextView searchingTariffTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchingTariffTextView == null) {
        break missingId;
      }

      id = ResourceIds.flexSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ResourceIds.flexThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // rootView is cast again for the root field. This cast repeats one that already succeeded
      // above, so the same object is passed as two fields.
      return new FlexLinearBinding((LinearLayout) rootView, layoutSearchingState, optionsFlexboxLayout, searchingTariffTextView,
          secondText, thirdText);
    }
    // The resource name comes from the root's own Resources. For example, an absent flexSecondText
    // is reported by its full resource name, and flexThirdText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
