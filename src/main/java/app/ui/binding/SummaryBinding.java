/*
 * Binds a summary layout rooted at a ConstraintLayout. bind looks up thirteen child views in a
 * fixed order and throws a NullPointerException naming the first one absent. The root itself fills
 * both rootLayout and content, so getRoot and the public content field return the same object.
 * There is no inflate method; the caller inflates the layout and passes its root to bind.
 */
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

public final class SummaryBinding implements ViewBinding {
  /**
   * Same object as content; both come from the view passed to bind.
   */
  private final ConstraintLayout rootLayout;

  public final ImageView action1ImageView;

  public final LinearLayout action1Layout;

  public final TextView action1TextView;

  public final ImageView action2ImageView;

  public final LinearLayout action2Layout;

  public final TextView action2TextView;

  public final ImageView action3ImageView;

  public final LinearLayout action3Layout;

  public final TextView action3TextView;

  public final LinearLayout bottomActionsLayout;

  /**
   * Not looked up by id: bind assigns the root view here.
   */
  public final ConstraintLayout content;

  /**
   * Found under summaryGuideline and bound like the other children.
   */
  public final Guideline guideline;

  /**
   * Filled from summaryValueA; shareOrderTextView below comes from summaryValueB.
   */
  public final TextView selectedPaymentTextView;

  public final TextView shareOrderTextView;

  private SummaryBinding(ConstraintLayout rootLayout, ImageView action1ImageView, LinearLayout action1Layout,
      TextView action1TextView, ImageView action2ImageView, LinearLayout action2Layout, TextView action2TextView,
      ImageView action3ImageView, LinearLayout action3Layout, TextView action3TextView, LinearLayout bottomActionsLayout,
      ConstraintLayout content, Guideline guideline, TextView selectedPaymentTextView, TextView shareOrderTextView) {
    this.rootLayout = rootLayout;
    this.action1ImageView = action1ImageView;
    this.action1Layout = action1Layout;
    this.action1TextView = action1TextView;
    this.action2ImageView = action2ImageView;
    this.action2Layout = action2Layout;
    this.action2TextView = action2TextView;
    this.action3ImageView = action3ImageView;
    this.action3Layout = action3Layout;
    this.action3TextView = action3TextView;
    this.bottomActionsLayout = bottomActionsLayout;
    this.content = content;
    this.guideline = guideline;
    this.selectedPaymentTextView = selectedPaymentTextView;
    this.shareOrderTextView = shareOrderTextView;
  }

  public static SummaryBinding bind(View view) {
    // Tracks the id of the current lookup so that the failure path can name it.
    int id;
    id = ResourceIds.summaryIcon;
    // The first three rows follow one pattern of icon, row layout and label: summaryIcon,
    // summaryFirstRow and summaryFirstLabel, then the Second and Third ids in the same order.
    ImageView action1ImageView = (ImageView) ViewBindings.findChildViewById(view, id);
    if (action1ImageView != null) {
      id = ResourceIds.summaryFirstRow;
      LinearLayout action1Layout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (action1Layout != null) {
        id = ResourceIds.summaryFirstLabel;
        TextView action1TextView = (TextView) ViewBindings.findChildViewById(view, id);
        if (action1TextView != null) {
          id = ResourceIds.summarySecondIcon;
          ImageView action2ImageView = (ImageView) ViewBindings.findChildViewById(view, id);
          if (action2ImageView != null) {
            id = ResourceIds.summarySecondRow;
            LinearLayout action2Layout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (action2Layout != null) {
              id = ResourceIds.summarySecondLabel;
              TextView action2TextView = (TextView) ViewBindings.findChildViewById(view, id);
              if (action2TextView != null) {
                id = ResourceIds.summaryThirdIcon;
                ImageView action3ImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (action3ImageView != null) {
                  id = ResourceIds.summaryThirdRow;
                  LinearLayout action3Layout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                  if (action3Layout != null) {
                    id = ResourceIds.summaryThirdLabel;
                    TextView action3TextView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (action3TextView != null) {
                      id = ResourceIds.summaryFourthRow;
                      // summaryFourthRow fills bottomActionsLayout; unlike the three rows above,
                      // no icon or label is looked up for it.
                      LinearLayout bottomActionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                      if (bottomActionsLayout != null) {
                        // The root cast sits in the middle of the chain: a root that is not a
                        // ConstraintLayout throws ClassCastException only after the ten lookups
                        // above succeed and before the guideline lookup. id is not changed here,
                        // so a missing-view message never points at this step.
                        ConstraintLayout content = (ConstraintLayout) view;
                        id = ResourceIds.summaryGuideline;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (guideline != null) {
                          id = ResourceIds.summaryValueA;
                          TextView selectedPaymentTextView = (TextView) ViewBindings.findChildViewById(view, id);
                          if (selectedPaymentTextView != null) {
                            id = ResourceIds.summaryValueB;
                            TextView shareOrderTextView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (shareOrderTextView != null) {
                              // content is passed twice, once as rootLayout and once as the
                              // content field.
                              return new SummaryBinding(content, action1ImageView, action1Layout, action1TextView, action2ImageView, action2Layout, action2TextView, action3ImageView, action3Layout, action3TextView, bottomActionsLayout, content, guideline, selectedPaymentTextView, shareOrderTextView);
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
    // Example: if summaryGuideline is absent, id holds summaryGuideline and the message names it;
    // the root cast above has already run by then.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
