/*
 * Resolves nine child views of a ConstraintLayout screen: a button, three plain image views, a
 * ShapeableImageView, a FrameLayout container, a RecyclerView and two text views. bind looks them
 * up in a fixed sequence and throws with the name of the first id not found. inflate builds the
 * tree from LayoutIds.recyclerScreen and hands it to bind. No adapter or layout manager is
 * assigned in this code.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Binding for a RecyclerView-based screen with images, texts and an action button.
 */
public final class RecyclerScreenBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final Button actionButton;
    /**
     * Cast to ShapeableImageView, the Material Components subclass of ImageView, so the view under
     * recyclerAvatar must be of that type or bind throws ClassCastException.
     */
    public final ShapeableImageView avatarImage;
    /**
     * The FrameLayout found under recyclerEmptyContainer. It is resolved before the list itself.
     */
    public final FrameLayout emptyContainer;
    public final TextView emailText;
    public final ImageView headerImage;
    /**
     * Filled from recyclerLeftImage, while rightImage comes from recyclerRightImage and
     * headerImage from recyclerHeaderImage.
     */
    public final ImageView leftImage;
    public final TextView nameText;
    public final RecyclerView recyclerView;
    public final ImageView rightImage;

    private RecyclerScreenBinding(ConstraintLayout rootLayout, Button actionButton, ImageView headerImage,
                                  FrameLayout emptyContainer, RecyclerView recyclerView, ImageView leftImage,
                                  ImageView rightImage, ShapeableImageView avatarImage, TextView nameText,
                                  TextView emailText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.headerImage = headerImage;
        this.emptyContainer = emptyContainer;
        this.recyclerView = recyclerView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.emailText = emailText;
    }

    /**
     * Binds an inflated view hierarchy to this helper.
     */
    public static RecyclerScreenBinding bind(View view) {
        // The checks run in this order: action button, header image, empty container, list, left
        // image, right image, avatar, name, email. id tracks the current check, so a missing email
        // reports recyclerEmail and a missing header reports recyclerHeaderImage.
        int id = ResourceIds.recyclerActionButton;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ResourceIds.recyclerHeaderImage;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (headerImage != null) {
                id = ResourceIds.recyclerEmptyContainer;
                FrameLayout emptyContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (emptyContainer != null) {
                    id = ResourceIds.recyclerList;
                    // A view under recyclerList that is not a RecyclerView fails this cast before
                    // the null check is reached.
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = ResourceIds.recyclerLeftImage;
                        ImageView leftImage = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (leftImage != null) {
                            id = ResourceIds.recyclerRightImage;
                            ImageView rightImage = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (rightImage != null) {
                                id = ResourceIds.recyclerAvatar;
                                ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
                                if (avatarImage != null) {
                                    id = ResourceIds.recyclerName;
                                    TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (nameText != null) {
                                        id = ResourceIds.recyclerEmail;
                                        TextView emailText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (emailText != null) {
                                            // The root is cast to ConstraintLayout only after all
                                            // nine children are found. Arguments follow the
                                            // constructor order, not the field order.
                                            return new RecyclerScreenBinding((ConstraintLayout) view, actionButton,
                                                    headerImage, emptyContainer, recyclerView, leftImage, rightImage,
                                                    avatarImage, nameText, emailText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message carries the resource name of whichever id failed, resolved through the
        // view's Resources.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the bound layout into the provided parent.
     */
    public static RecyclerScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                                boolean attachToRoot) {
        // The parent provides layout parameters without attachment. addView attaches only when
        // attachToRoot is true, which then requires a non-null viewGroup.
        View inflatedView = layoutInflater.inflate(LayoutIds.recyclerScreen, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflatedView);
        }

        return bind(inflatedView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
