/*
 * Binds a settings layout with a FrameLayout root to twenty-three typed child views. bind is the
 * only factory: it walks the ids one after another, each lookup nested inside the previous null
 * check, and returns an instance only when all of them are present; otherwise it throws a
 * NullPointerException naming the first absent id. No inflate method exists here, so callers
 * inflate the layout themselves and pass its root to bind, and getRoot hands that same root back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to FrameLayout; no id lookup fills it.
   */
  private final FrameLayout rootLayout;

  public final TextView nameTextView;

  public final TextView professionTextView;

  public final RecyclerView list;

  /**
   * Looked up under settingsAvatar, an id separate from the userPhoto id that the profile bindings
   * read.
   */
  public final de.hdodenhof.circleimageview.CircleImageView avatarImageView;

  public final TextView username;

  public final TextView email;

  public final ImageView banner;

  /**
   * Filled from the settingsHeader id and held as a ConstraintLayout.
   */
  public final ConstraintLayout chosenCardLayout;

  public final Button confirmButton;

  public final TextView customAmountTextView;

  public final TextView customAmountValueTextView;

  public final TextView addMessageTextView;

  /**
   * Filled from the settingsDivider id.
   */
  public final View feeDetailsView;

  public final com.google.android.material.materialswitch.MaterialSwitch feeSwitch;

  public final ImageView icCloseImageView;

  public final ImageView icon2;

  public final ImageView icon3;

  public final LinearLayout messageLayout;

  /**
   * This and the next four TextView fields are filled from settingsOption1 through
   * settingsOption5, in declaration order.
   */
  public final TextView option1;

  public final TextView addPaymentTextView;

  public final TextView payAnotherWayTextView;

  public final TextView feeDetailsTextView;

  public final TextView partnerMessageTextView;

  /**
   * Private; bind is the only caller and passes the views in the same order as the field
   * declarations, so a change to the parameter order must be matched in the call inside bind.
   */
  private SettingsBinding(FrameLayout rootLayout, TextView nameTextView, TextView professionTextView,
      RecyclerView list, de.hdodenhof.circleimageview.CircleImageView avatarImageView, TextView username,
      TextView email, ImageView banner, ConstraintLayout chosenCardLayout, Button confirmButton, TextView customAmountTextView,
      TextView customAmountValueTextView, TextView addMessageTextView, View feeDetailsView,
      com.google.android.material.materialswitch.MaterialSwitch feeSwitch, ImageView icCloseImageView,
      ImageView icon2, ImageView icon3, LinearLayout messageLayout, TextView option1, TextView addPaymentTextView,
      TextView payAnotherWayTextView, TextView feeDetailsTextView, TextView partnerMessageTextView) {
    this.rootLayout = rootLayout;
    this.nameTextView = nameTextView;
    this.professionTextView = professionTextView;
    this.list = list;
    this.avatarImageView = avatarImageView;
    this.username = username;
    this.email = email;
    this.banner = banner;
    this.chosenCardLayout = chosenCardLayout;
    this.confirmButton = confirmButton;
    this.customAmountTextView = customAmountTextView;
    this.customAmountValueTextView = customAmountValueTextView;
    this.addMessageTextView = addMessageTextView;
    this.feeDetailsView = feeDetailsView;
    this.feeSwitch = feeSwitch;
    this.icCloseImageView = icCloseImageView;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.messageLayout = messageLayout;
    this.option1 = option1;
    this.addPaymentTextView = addPaymentTextView;
    this.payAnotherWayTextView = payAnotherWayTextView;
    this.feeDetailsTextView = feeDetailsTextView;
    this.partnerMessageTextView = partnerMessageTextView;
  }

  public static SettingsBinding bind(View view) {
    // Reassigned before every lookup and never after it, so when any null check fails it still
    // holds the id whose lookup returned null.
    int id;
    id = ResourceIds.settingsTitle;
    // The cast lets a null result through, but throws ClassCastException if the view found under
    // this id has another class; the same holds for every cast below.
    TextView nameTextView = (TextView) ViewBindings.findChildViewById(view, id);
    if (nameTextView != null) {
      id = ResourceIds.settingsSubtitle;
      TextView professionTextView = (TextView) ViewBindings.findChildViewById(view, id);
      if (professionTextView != null) {
        id = ResourceIds.settingsList;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (list != null) {
          id = ResourceIds.settingsAvatar;
          // The view under settingsAvatar must be a CircleImageView, not just any ImageView, or
          // this cast fails.
          de.hdodenhof.circleimageview.CircleImageView avatarImageView = (de.hdodenhof.circleimageview.CircleImageView) ViewBindings.findChildViewById(view, id);
          if (avatarImageView != null) {
            id = ResourceIds.settingsUsername;
            TextView username = (TextView) ViewBindings.findChildViewById(view, id);
            if (username != null) {
              id = ResourceIds.settingsEmail;
              TextView email = (TextView) ViewBindings.findChildViewById(view, id);
              if (email != null) {
                id = ResourceIds.settingsBanner;
                ImageView banner = (ImageView) ViewBindings.findChildViewById(view, id);
                if (banner != null) {
                  id = ResourceIds.settingsHeader;
                  // A layout class other than ConstraintLayout under settingsHeader fails this
                  // cast.
                  ConstraintLayout chosenCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                  if (chosenCardLayout != null) {
                    id = ResourceIds.settingsSaveButton;
                    // settingsSaveButton must be a Button; a plain TextView under that id would
                    // fail the cast.
                    Button confirmButton = (Button) ViewBindings.findChildViewById(view, id);
                    if (confirmButton != null) {
                      id = ResourceIds.settingsLabel1;
                      TextView customAmountTextView = (TextView) ViewBindings.findChildViewById(view, id);
                      if (customAmountTextView != null) {
                        id = ResourceIds.settingsLabel2;
                        TextView customAmountValueTextView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (customAmountValueTextView != null) {
                          id = ResourceIds.settingsLabel3;
                          TextView addMessageTextView = (TextView) ViewBindings.findChildViewById(view, id);
                          if (addMessageTextView != null) {
                            id = ResourceIds.settingsDivider;
                            // The feeDetailsView is kept as an uncast View, so any widget type under this
                            // id binds.
                            View feeDetailsView = ViewBindings.findChildViewById(view, id);
                            if (feeDetailsView != null) {
                              id = ResourceIds.settingsToggle;
                              // The view under settingsToggle must be a MaterialSwitch; other
                              // switch classes fail this cast.
                              com.google.android.material.materialswitch.MaterialSwitch feeSwitch = (com.google.android.material.materialswitch.MaterialSwitch) ViewBindings.findChildViewById(view, id);
                              if (feeSwitch != null) {
                                id = ResourceIds.settingsIcon1;
                                // The three icon lookups run in the order settingsIcon1,
                                // settingsIcon2, settingsIcon3 and fill icCloseImageView, icon2
                                // and icon3.
                                ImageView icCloseImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (icCloseImageView != null) {
                                  id = ResourceIds.settingsIcon2;
                                  ImageView icon2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                  if (icon2 != null) {
                                    id = ResourceIds.settingsIcon3;
                                    ImageView icon3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (icon3 != null) {
                                      id = ResourceIds.settingsOptionsRow;
                                      // settingsOptionsRow must be a LinearLayout.
                                      LinearLayout messageLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                      if (messageLayout != null) {
                                        id = ResourceIds.settingsOption1;
                                        TextView option1 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (option1 != null) {
                                          id = ResourceIds.settingsOption2;
                                          TextView addPaymentTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                          if (addPaymentTextView != null) {
                                            id = ResourceIds.settingsOption3;
                                            TextView payAnotherWayTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (payAnotherWayTextView != null) {
                                              id = ResourceIds.settingsOption4;
                                              TextView feeDetailsTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                              if (feeDetailsTextView != null) {
                                                id = ResourceIds.settingsOption5;
                                                TextView partnerMessageTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (partnerMessageTextView != null) {
                                                  // Reached only after all twenty-three lookups
                                                  // returned non-null; the root cast to FrameLayout is
                                                  // the last check, so a root of another class
                                                  // surfaces here as a ClassCastException.
                                                  return new SettingsBinding((FrameLayout) view, nameTextView, professionTextView, list, avatarImageView, username, email, banner, chosenCardLayout, confirmButton, customAmountTextView, customAmountValueTextView, addMessageTextView, feeDetailsView, feeSwitch, icCloseImageView, icon2, icon3, messageLayout, option1, addPaymentTextView, payAnotherWayTextView, feeDetailsTextView, partnerMessageTextView);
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
    // Example: if settingsToggle is absent, the chain stops right after feeDetailsView, id still
    // equals settingsToggle, and the message is the fixed prefix followed by that id's
    // package:type/entry name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public FrameLayout getRoot() {
    // Returns the object bind received as its argument, typed as FrameLayout.
    return rootLayout;
  }
}
