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

/**
 * Binding for the settings layout, with a FrameLayout root and twenty-three required children. No
 * inflate method is provided, so bind needs a view that is already inflated.
 */
public final class SettingsBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  public final TextView title;

  public final TextView subtitle;

  public final RecyclerView list;

  public final de.hdodenhof.circleimageview.CircleImageView avatar;

  public final TextView username;

  public final TextView email;

  public final ImageView banner;

  public final ConstraintLayout header;

  public final Button saveButton;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final View divider;

  public final com.google.android.material.materialswitch.MaterialSwitch toggle;

  public final ImageView icon1;

  public final ImageView icon2;

  public final ImageView icon3;

  public final LinearLayout optionsRow;

  public final TextView option1;

  public final TextView option2;

  public final TextView option3;

  public final TextView option4;

  public final TextView option5;

  private SettingsBinding(FrameLayout rootLayout, TextView title, TextView subtitle,
      RecyclerView list, de.hdodenhof.circleimageview.CircleImageView avatar, TextView username,
      TextView email, ImageView banner, ConstraintLayout header, Button saveButton, TextView label1,
      TextView label2, TextView label3, View divider,
      com.google.android.material.materialswitch.MaterialSwitch toggle, ImageView icon1,
      ImageView icon2, ImageView icon3, LinearLayout optionsRow, TextView option1, TextView option2,
      TextView option3, TextView option4, TextView option5) {
    this.rootLayout = rootLayout;
    this.title = title;
    this.subtitle = subtitle;
    this.list = list;
    this.avatar = avatar;
    this.username = username;
    this.email = email;
    this.banner = banner;
    this.header = header;
    this.saveButton = saveButton;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.divider = divider;
    this.toggle = toggle;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.optionsRow = optionsRow;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
  }

  /**
   * Each lookup must succeed before the next one runs. When several views are missing at once,
   * only the first in this order is reported.
   */
  public static SettingsBinding bind(View view) {
    int id;
    id = ResourceIds.settingsTitle;
    TextView title = (TextView) ViewBindings.findChildViewById(view, id);
    if (title != null) {
      id = ResourceIds.settingsSubtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (subtitle != null) {
        id = ResourceIds.settingsList;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (list != null) {
          id = ResourceIds.settingsAvatar;
          // The view must be the circleimageview library's CircleImageView. A plain ImageView
          // under this id fails with ClassCastException rather than the missing-view message.
          de.hdodenhof.circleimageview.CircleImageView avatar = (de.hdodenhof.circleimageview.CircleImageView) ViewBindings.findChildViewById(view, id);
          if (avatar != null) {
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
                  ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                  if (header != null) {
                    id = ResourceIds.settingsSaveButton;
                    Button saveButton = (Button) ViewBindings.findChildViewById(view, id);
                    if (saveButton != null) {
                      id = ResourceIds.settingsLabel1;
                      TextView label1 = (TextView) ViewBindings.findChildViewById(view, id);
                      if (label1 != null) {
                        id = ResourceIds.settingsLabel2;
                        TextView label2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (label2 != null) {
                          id = ResourceIds.settingsLabel3;
                          TextView label3 = (TextView) ViewBindings.findChildViewById(view, id);
                          if (label3 != null) {
                            id = ResourceIds.settingsDivider;
                            // The divider is kept as an uncast View, so any widget type under this
                            // id binds.
                            View divider = ViewBindings.findChildViewById(view, id);
                            if (divider != null) {
                              id = ResourceIds.settingsToggle;
                              // The view must be a Material Components MaterialSwitch. Any other
                              // switch class under this id fails the cast.
                              com.google.android.material.materialswitch.MaterialSwitch toggle = (com.google.android.material.materialswitch.MaterialSwitch) ViewBindings.findChildViewById(view, id);
                              if (toggle != null) {
                                id = ResourceIds.settingsIcon1;
                                ImageView icon1 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (icon1 != null) {
                                  id = ResourceIds.settingsIcon2;
                                  ImageView icon2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                  if (icon2 != null) {
                                    id = ResourceIds.settingsIcon3;
                                    ImageView icon3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (icon3 != null) {
                                      id = ResourceIds.settingsOptionsRow;
                                      LinearLayout optionsRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                      if (optionsRow != null) {
                                        id = ResourceIds.settingsOption1;
                                        TextView option1 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (option1 != null) {
                                          id = ResourceIds.settingsOption2;
                                          TextView option2 = (TextView) ViewBindings.findChildViewById(view, id);
                                          if (option2 != null) {
                                            id = ResourceIds.settingsOption3;
                                            TextView option3 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (option3 != null) {
                                              id = ResourceIds.settingsOption4;
                                              TextView option4 = (TextView) ViewBindings.findChildViewById(view, id);
                                              if (option4 != null) {
                                                id = ResourceIds.settingsOption5;
                                                TextView option5 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (option5 != null) {
                                                  // The root is cast to FrameLayout only after all
                                                  // twenty-three children were found, so a wrong root
                                                  // type surfaces last.
                                                  return new SettingsBinding((FrameLayout) view, title, subtitle, list, avatar, username, email, banner, header, saveButton, label1, label2, label3, divider, toggle, icon1, icon2, icon3, optionsRow, option1, option2, option3, option4, option5);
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
    // id holds the last id assigned, which is the one whose lookup returned null. The failure is a
    // plain NullPointerException, so code that handles a missing view must catch that type.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the FrameLayout that was passed to bind, never a child.
   */
  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
