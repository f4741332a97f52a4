/*
 * Resolves eleven child views of a form layout with a FrameLayout root: an input field, two
 * buttons, two images, four text views, a nested FrameLayout container and a plain divider view.
 * bind checks each id in sequence, stops at the first one missing, and throws with that view's
 * resource name. inflate produces the tree from LayoutIds.formScreen2 and delegates to bind. The
 * constructor's parameter order differs from the field declaration order, so a new field has to be
 * added consistently to the constructor call in bind and to the assignments.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binding for a form layout with input field, buttons, images and texts.
 */
public final class FormScreenBinding2 implements ViewBinding {
    private final FrameLayout rootLayout;

    /**
     * Kept as a plain View with no cast, so any view type under formDivider is accepted. It is the
     * first lookup in the chain.
     */
    public final View dividerView;
    public final EditText codeEditText;
    public final TextView getCodeTextView;
    /**
     * deleteButton comes from formPrimaryButton and cancelTextView from formSecondaryButton. Both
     * are cast to Button, so a different widget type under either id throws ClassCastException.
     */
    public final Button deleteButton;
    /**
     * Filled from formIcon. logoImage below comes from formLogo.
     */
    public final ImageView closeButtonImageView;
    public final TextView titleText;
    public final Button cancelTextView;
    public final ImageView logoImage;
    public final TextView subtitleText;
    public final FrameLayout containerLayout;
    /**
     * Filled from formError. getCodeTextView is filled from formHint, the last lookup.
     */
    public final TextView timeLeftTextView;

    private FormScreenBinding2(FrameLayout rootLayout, View dividerView, Button deleteButton, ImageView closeButtonImageView,
                               EditText codeEditText, Button cancelTextView, TextView titleText,
                               TextView subtitleText, ImageView logoImage, FrameLayout containerLayout,
                               TextView timeLeftTextView, TextView getCodeTextView) {
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.deleteButton = deleteButton;
        this.closeButtonImageView = closeButtonImageView;
        this.codeEditText = codeEditText;
        this.cancelTextView = cancelTextView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.logoImage = logoImage;
        this.containerLayout = containerLayout;
        this.timeLeftTextView = timeLeftTextView;
        this.getCodeTextView = getCodeTextView;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static FormScreenBinding2 bind(View view) {
        // Eleven nested checks share one id variable. Each branch sets id before its lookup, so
        // the throw at the end reports the first id whose view was absent. For example, it reports
        // formLogo if the logo is missing, even when later views exist.
        int id = ResourceIds.formDivider;
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView != null) {
            id = ResourceIds.formPrimaryButton;
            Button deleteButton = (Button) ViewBindings.findChildViewById(view, id);
            if (deleteButton != null) {
                id = ResourceIds.formIcon;
                ImageView closeButtonImageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (closeButtonImageView != null) {
                    id = ResourceIds.formInput;
                    EditText codeEditText = (EditText) ViewBindings.findChildViewById(view, id);
                    if (codeEditText != null) {
                        id = ResourceIds.formSecondaryButton;
                        Button cancelTextView = (Button) ViewBindings.findChildViewById(view, id);
                        if (cancelTextView != null) {
                            id = ResourceIds.formTitle;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (titleText != null) {
                                id = ResourceIds.formSubtitle;
                                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (subtitleText != null) {
                                    id = ResourceIds.formLogo;
                                    ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (logoImage != null) {
                                        id = ResourceIds.formContainer;
                                        // The FrameLayout found under formContainer is a child and
                                        // is a distinct object from the root FrameLayout passed in
                                        // as view.
                                        FrameLayout containerLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (containerLayout != null) {
                                            id = ResourceIds.formError;
                                            TextView timeLeftTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (timeLeftTextView != null) {
                                                id = ResourceIds.formHint;
                                                TextView getCodeTextView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (getCodeTextView != null) {
                                                    // The root cast happens only after all eleven
                                                    // children are found. The argument order here must
                                                    // match the constructor signature, not the field
                                                    // list.
                                                    return new FormScreenBinding2((FrameLayout) view,
                                                            dividerView, deleteButton, closeButtonImageView, codeEditText,
                                                            cancelTextView, titleText, subtitleText, logoImage,
                                                            containerLayout, timeLeftTextView, getCodeTextView);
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

        // The resource name of the failing id becomes part of the NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the bound layout into the provided parent.
     */
    public static FormScreenBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                             boolean attachToRoot) {
        // The layout is inflated without attaching. Attachment happens through addView only when
        // attachToRoot is true, which requires a non-null viewGroup.
        View inflatedView = layoutInflater.inflate(LayoutIds.formScreen2, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
