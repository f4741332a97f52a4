package app.ui.binding;

import am.quanoza.main.shared.views.CustomRatingBar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.ResourceIds;

/**
 * Holds direct references to the views of one inflated layout rooted at a CoordinatorLayout. Every
 * public field is non-null once bind returns, since bind builds an instance only after all
 * eighteen lookups succeed.
 */
public final class ShimmerListBinding3 implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final TextView headerTitle;

    public final TextView headerSubtitle;

    public final TextView descriptionText;

    public final FloatingActionButton floatingButton;

    public final LinearLayout contentLayout;

    public final TextView captionText;

    public final ImageView avatarImage;

    public final Button confirmButton;

    public final ConstraintLayout profileLayout;

    public final ImageView closeImage;

    public final ConstraintLayout ratingLayout;

    public final CustomRatingBar ratingBar;

    public final TextView ratingText;

    public final ShimmerFrameLayout shimmerLayout;

    public final View listDivider;

    public final TextView emptyText;

    public final RecyclerView itemsList;

    public final TextView totalText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ShimmerListBinding3(CoordinatorLayout rootView, TextView headerTitle, TextView headerSubtitle, TextView descriptionText,
            FloatingActionButton floatingButton, LinearLayout contentLayout, TextView captionText, ImageView avatarImage, Button confirmButton,
            ConstraintLayout profileLayout, ImageView closeImage, ConstraintLayout ratingLayout, CustomRatingBar ratingBar, TextView ratingText,
            ShimmerFrameLayout shimmerLayout, View listDivider, TextView emptyText, RecyclerView itemsList, TextView totalText) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
        this.headerSubtitle = headerSubtitle;
        this.descriptionText = descriptionText;
        this.floatingButton = floatingButton;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
        this.avatarImage = avatarImage;
        this.confirmButton = confirmButton;
        this.profileLayout = profileLayout;
        this.closeImage = closeImage;
        this.ratingLayout = ratingLayout;
        this.ratingBar = ratingBar;
        this.ratingText = ratingText;
        this.shimmerLayout = shimmerLayout;
        this.listDivider = listDivider;
        this.emptyText = emptyText;
        this.itemsList = itemsList;
        this.totalText = totalText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks eighteen child views in declaration order and stops at the first that is missing. The
     * lookup searches the children of view and their descendants but never view itself, and finds
     * nothing when view is not a ViewGroup. A view found under an id but of another class throws
     * ClassCastException at its assignment.
     */
    public static ShimmerListBinding3 bind(View view) {
        // id is reassigned before every lookup so that, on failure, it still holds the id of the
        // view that was not found. The message at the end depends on this order.
        int id= ResourceIds.headerTitle;
        TextView headerTitle= ViewBindings.findChildViewById(view, id);
        if(headerTitle != null) {
            id= ResourceIds.headerSubtitle;
            TextView headerSubtitle= ViewBindings.findChildViewById(view, id);
            if(headerSubtitle != null) {
                id= ResourceIds.descriptionText;
                TextView descriptionText= ViewBindings.findChildViewById(view, id);
                if(descriptionText != null) {
                    id= ResourceIds.floatingButton;
                    FloatingActionButton floatingButton= ViewBindings.findChildViewById(view, id);
                    if(floatingButton != null) {
                        id= ResourceIds.contentLayout;
                        LinearLayout contentLayout= ViewBindings.findChildViewById(view, id);
                        if(contentLayout != null) {
                            id= ResourceIds.captionText;
                            TextView captionText= ViewBindings.findChildViewById(view, id);
                            if(captionText != null) {
                                id= ResourceIds.avatarImage;
                                ImageView avatarImage= ViewBindings.findChildViewById(view, id);
                                if(avatarImage != null) {
                                    id= ResourceIds.confirmButton;
                                    Button confirmButton= ViewBindings.findChildViewById(view, id);
                                    if(confirmButton != null) {
                                        id= ResourceIds.profileLayout;
                                        ConstraintLayout profileLayout= ViewBindings.findChildViewById(view, id);
                                        if(profileLayout != null) {
                                            id= ResourceIds.closeImage;
                                            ImageView closeImage= ViewBindings.findChildViewById(view, id);
                                            if(closeImage != null) {
                                                id= ResourceIds.ratingLayout;
                                                ConstraintLayout ratingLayout= ViewBindings.findChildViewById(view, id);
                                                if(ratingLayout != null) {
                                                    id= ResourceIds.ratingBar;
                                                    CustomRatingBar ratingBar= ViewBindings.findChildViewById(view, id);
                                                    if(ratingBar != null) {
                                                        id= ResourceIds.ratingText;
                                                        TextView ratingText= ViewBindings.findChildViewById(view, id);
                                                        if(ratingText != null) {
                                                            id= ResourceIds.shimmerLayout;
                                                            ShimmerFrameLayout shimmerLayout= ViewBindings.findChildViewById(view, id);
                                                            if(shimmerLayout != null) {
                                                                id= ResourceIds.listDivider;
                                                                View listDivider= ViewBindings.findChildViewById(view, id);
                                                                if(listDivider != null) {
                                                                    id= ResourceIds.emptyText;
                                                                    TextView emptyText= ViewBindings.findChildViewById(view, id);
                                                                    if(emptyText != null) {
                                                                        id= ResourceIds.itemsList;
                                                                        RecyclerView itemsList= ViewBindings.findChildViewById(view, id);
                                                                        if(itemsList != null) {
                                                                            id= ResourceIds.totalText;
                                                                            TextView totalText= ViewBindings.findChildViewById(view, id);
                                                                            if(totalText != null) {
                                                                                // The root is cast only after every child lookup has
                                                                                // succeeded, so a missing child is always reported
                                                                                // before a root of the wrong type. A root that is
                                                                                // not a CoordinatorLayout throws ClassCastException
                                                                                // here.
                                                                                ShimmerListBinding3 binding= new ShimmerListBinding3((CoordinatorLayout)view, headerTitle, headerSubtitle, descriptionText, floatingButton, contentLayout, captionText, avatarImage, confirmButton, profileLayout, closeImage, ratingLayout, ratingBar, ratingText, shimmerLayout, listDivider, emptyText, itemsList, totalText);
                                                                                return binding;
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

        // Reached only when some lookup returned null. The message carries the full resource name
        // of that view, and no partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
