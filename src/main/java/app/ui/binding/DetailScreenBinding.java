/*
 * Gives typed access to the children of a detail-screen layout whose root is a ConstraintLayout,
 * so callers read fields instead of repeating lookups. inflate builds LayoutIds.detailScreen and
 * passes the new root to bind, and bind can also be called on a view the caller already has. bind
 * finds twenty-four children, list through note, in a fixed order and builds the object only when
 * every one is present. The first absent child ends the search with a NullPointerException naming
 * its resource. The header child is handed to ShimmerButtonsBinding.bind, so the result holds a
 * nested binding rather than a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.materialswitch.MaterialSwitch;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the layout through
 * getRoot.
 */
public final class DetailScreenBinding implements ViewBinding {

    /**
     * The layout root returned by getRoot. It is private, while each child is a public final
     * field, so after construction no reference held here can be replaced.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final LinearLayout tagsContainer;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final EditText input;

    @NonNull
    public final FlexboxLayout tags;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TextView hint;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final View separator;

    @NonNull
    public final MaterialSwitch toggle;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView date;

    /**
     * Holds the binding returned by ShimmerButtonsBinding.bind for the header view, not the view
     * itself, so the header's children are reached through this object.
     */
    @NonNull
    public final ShimmerButtonsBinding header;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView note;

    /**
     * Private, so instances come only from bind, directly or through inflate. That path only calls
     * it after every argument has passed its null check.
     */
    private DetailScreenBinding(@NonNull ConstraintLayout root,
            @NonNull RecyclerView list,
            @NonNull TextView title,
            @NonNull View divider,
            @NonNull ImageView avatar,
            @NonNull LinearLayout tagsContainer,
            @NonNull ImageView badge,
            @NonNull ImageView arrow,
            @NonNull TextView subtitle,
            @NonNull EditText input,
            @NonNull FlexboxLayout tags,
            @NonNull TextView label,
            @NonNull ImageView thumbnail,
            @NonNull TextView caption,
            @NonNull TextView footer,
            @NonNull TextView hint,
            @NonNull ImageView cover,
            @NonNull View separator,
            @NonNull MaterialSwitch toggle,
            @NonNull TextView time,
            @NonNull TextView date,
            @NonNull ShimmerButtonsBinding header,
            @NonNull ImageView actionIcon,
            @NonNull TextView status,
            @NonNull TextView note) {
        this.root = root;
        this.list = list;
        this.title = title;
        this.divider = divider;
        this.avatar = avatar;
        this.tagsContainer = tagsContainer;
        this.badge = badge;
        this.arrow = arrow;
        this.subtitle = subtitle;
        this.input = input;
        this.tags = tags;
        this.label = label;
        this.thumbnail = thumbnail;
        this.caption = caption;
        this.footer = footer;
        this.hint = hint;
        this.cover = cover;
        this.separator = separator;
        this.toggle = toggle;
        this.time = time;
        this.date = date;
        this.header = header;
        this.actionIcon = actionIcon;
        this.status = status;
        this.note = note;
    }

    /**
     * The return type is narrowed from View to ConstraintLayout, which holds because bind casts
     * the root to that type before construction.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Expects view to be the layout root. Each id must belong to a view beneath it, since the
     * lookups search under view. A child with the right id but another widget type fails with
     * ClassCastException at its assignment. A root that is not a ConstraintLayout fails at the
     * final cast, after all lookups have passed.
     */
    @NonNull
    public static DetailScreenBinding bind(@NonNull View view) {
        // id is overwritten before each lookup and left alone on the failing branch, so after the
        // nested ifs it names the first absent child. For example, with list and title present but
        // divider absent, id still holds ResourceIds.detailDivider when the message is built.
        int id;
        id = ResourceIds.detailList;
        // list is checked first; this order decides which id the error reports when several
        // children are absent at once.
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list != null) {
            id = ResourceIds.detailTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = ResourceIds.detailDivider;
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = ResourceIds.detailAvatar;
                    ImageView avatar = ViewBindings.findChildViewById(view, id);
                    if (avatar != null) {
                        id = ResourceIds.detailTagsContainer;
                        LinearLayout tagsContainer = ViewBindings.findChildViewById(view, id);
                        if (tagsContainer != null) {
                            id = ResourceIds.detailBadge;
                            ImageView badge = ViewBindings.findChildViewById(view, id);
                            if (badge != null) {
                                id = ResourceIds.detailArrow;
                                ImageView arrow = ViewBindings.findChildViewById(view, id);
                                if (arrow != null) {
                                    id = ResourceIds.detailSubtitle;
                                    TextView subtitle = ViewBindings.findChildViewById(view, id);
                                    if (subtitle != null) {
                                        id = ResourceIds.detailInput;
                                        EditText input = ViewBindings.findChildViewById(view, id);
                                        if (input != null) {
                                            id = ResourceIds.detailTags;
                                            FlexboxLayout tags = ViewBindings.findChildViewById(view, id);
                                            if (tags != null) {
                                                id = ResourceIds.detailLabel;
                                                TextView label = ViewBindings.findChildViewById(view, id);
                                                if (label != null) {
                                                    id = ResourceIds.detailThumbnail;
                                                    ImageView thumbnail = ViewBindings.findChildViewById(view, id);
                                                    if (thumbnail != null) {
                                                        id = ResourceIds.detailCaption;
                                                        TextView caption = ViewBindings.findChildViewById(view, id);
                                                        if (caption != null) {
                                                            id = ResourceIds.detailFooter;
                                                            TextView footer = ViewBindings.findChildViewById(view, id);
                                                            if (footer != null) {
                                                                id = ResourceIds.detailHint;
                                                                TextView hint = ViewBindings.findChildViewById(view, id);
                                                                if (hint != null) {
                                                                    id = ResourceIds.detailCover;
                                                                    ImageView cover = ViewBindings.findChildViewById(view, id);
                                                                    if (cover != null) {
                                                                        id = ResourceIds.detailSeparator;
                                                                        View separator = ViewBindings.findChildViewById(view, id);
                                                                        if (separator != null) {
                                                                            id = ResourceIds.detailToggle;
                                                                            MaterialSwitch toggle = ViewBindings.findChildViewById(view, id);
                                                                            if (toggle != null) {
                                                                                id = ResourceIds.detailTime;
                                                                                TextView time = ViewBindings.findChildViewById(view, id);
                                                                                if (time != null) {
                                                                                    id = ResourceIds.detailDate;
                                                                                    TextView date = ViewBindings.findChildViewById(view, id);
                                                                                    if (date != null) {
                                                                                        id = ResourceIds.detailHeader;
                                                                                        // Fetched as a plain View because it is only needed
                                                                                        // as the argument to ShimmerButtonsBinding.bind. Any
                                                                                        // exception thrown inside that call leaves this
                                                                                        // method directly and never reaches the message
                                                                                        // below.
                                                                                        View header = ViewBindings.findChildViewById(view, id);
                                                                                        if (header != null) {
                                                                                            // The header is an included layout with its own binding.
                                                                                            ShimmerButtonsBinding binding_header = ShimmerButtonsBinding.bind(header);
                                                                                            // Lookups continue after the nested binding is
                                                                                            // built, so an absent actionIcon, status or note
                                                                                            // still throws even though the header has already
                                                                                            // been bound.
                                                                                            id = ResourceIds.detailActionIcon;
                                                                                            ImageView actionIcon = ViewBindings.findChildViewById(view, id);
                                                                                            if (actionIcon != null) {
                                                                                                id = ResourceIds.detailStatus;
                                                                                                TextView status = ViewBindings.findChildViewById(view, id);
                                                                                                if (status != null) {
                                                                                                    id = ResourceIds.detailNote;
                                                                                                    TextView note = ViewBindings.findChildViewById(view, id);
                                                                                                    if (note != null) {
                                                                                                        // Reached only when all twenty-four lookups returned
                                                                                                        // non-null. view itself becomes the root, so the
                                                                                                        // cast requires it to be a ConstraintLayout.
                                                                                                        return new DetailScreenBinding((ConstraintLayout) view, list, title, divider, avatar, tagsContainer, badge, arrow, subtitle, input, tags, label, thumbnail, caption, footer, hint, cover, separator, toggle, time, date, binding_header, actionIcon, status, note);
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
        }
        // Runs only when some lookup returned null. getResourceName turns the numeric id into its
        // full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        // A missing child is reported as an unchecked NullPointerException, so callers need not
        // declare it; the message carries the resource name of the absent view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false, since it is dereferenced when
     * attaching.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's own root rather than parent;
        // bind needs that root. parent still supplies layout parameters to the inflated root.
        View root = inflater.inflate(LayoutIds.detailScreen, parent, false);
        // The root is added to parent before bind runs, so when bind throws the view has already
        // been attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
