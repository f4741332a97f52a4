package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the summary layout. It has no inflate method, so callers must inflate the layout
 * themselves and pass its root to bind.
 */
public final class SummaryBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView icon;

  public final LinearLayout firstRow;

  public final TextView shareOrderTextView;

  public final ImageView secondIcon;

  public final LinearLayout secondRow;

  public final TextView selectedPaymentTextView;

  public final ImageView thirdIcon;

  public final LinearLayout thirdRow;

  public final TextView thirdLabel;

  public final LinearLayout bottomActionsLayout;

  public final ConstraintLayout content;

  public final Guideline guideline;

  public final TextView valueA;

  public final TextView valueB;

  private SummaryBinding(ConstraintLayout rootLayout, ImageView icon, LinearLayout firstRow,
      TextView shareOrderTextView, ImageView secondIcon, LinearLayout secondRow, TextView selectedPaymentTextView,
      ImageView thirdIcon, LinearLayout thirdRow, TextView thirdLabel, LinearLayout bottomActionsLayout,
      ConstraintLayout content, Guideline guideline, TextView valueA, TextView valueB) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.firstRow = firstRow;
    this.shareOrderTextView = shareOrderTextView;
    this.secondIcon = secondIcon;
    this.secondRow = secondRow;
    this.selectedPaymentTextView = selectedPaymentTextView;
    this.thirdIcon = thirdIcon;
    this.thirdRow = thirdRow;
    this.thirdLabel = thirdLabel;
    this.bottomActionsLayout = bottomActionsLayout;
    this.content = content;
    this.guideline = guideline;
    this.valueA = valueA;
    this.valueB = valueB;
  }

  /**
   * Lookups run in field order and stop at the first null result. id then names that missing view
   * in the exception.
   */
  public static SummaryBinding bind(View view) {
    int id;
    id = ResourceIds.summaryIcon;
    ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (icon != null) {
      id = ResourceIds.summaryFirstRow;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (firstRow != null) {
        id = ResourceIds.summaryFirstLabel;
        TextView shareOrderTextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (shareOrderTextView != null) {
          id = ResourceIds.summarySecondIcon;
          ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(view, id);
          if (secondIcon != null) {
            id = ResourceIds.summarySecondRow;
            LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (secondRow != null) {
              id = ResourceIds.summarySecondLabel;
              TextView selectedPaymentTextView = (TextView) ViewBindings.findChildViewById(view, id);
              if (selectedPaymentTextView != null) {
                id = ResourceIds.summaryThirdIcon;
                ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (thirdIcon != null) {
                  id = ResourceIds.summaryThirdRow;
                  LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                  if (thirdRow != null) {
                    id = ResourceIds.summaryThirdLabel;
                    TextView thirdLabel = (TextView) ViewBindings.findChildViewById(view, id);
                    if (thirdLabel != null) {
                      id = ResourceIds.summaryFourthRow;
                      LinearLayout bottomActionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                      if (bottomActionsLayout != null) {
                        // content is the root itself, not a child. This cast runs before the
                        // guideline lookup, so a root of the wrong type throws ClassCastException
                        // even when later views are missing.
                        ConstraintLayout content = (ConstraintLayout) view;
                        id = ResourceIds.summaryGuideline;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (guideline != null) {
                          id = ResourceIds.summaryValueA;
                          TextView valueA = (TextView) ViewBindings.findChildViewById(view, id);
                          if (valueA != null) {
                            id = ResourceIds.summaryValueB;
                            TextView valueB = (TextView) ViewBindings.findChildViewById(view, id);
                            if (valueB != null) {
                              // content is passed twice, so rootLayout and content always refer to
                              // the same view.
                              return new SummaryBinding(content, icon, firstRow, shareOrderTextView, secondIcon, secondRow, selectedPaymentTextView, thirdIcon, thirdRow, thirdLabel, bottomActionsLayout, content, guideline, valueA, valueB);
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
      }
    }
    // This is the shared failure path for all thirteen lookups. An id that is not a resource makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
