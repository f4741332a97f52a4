// Stand-in for net.cachapa:expandablelayout (not served by the registry): only the members the app calls.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the ExpandableLayout of net.cachapa:expandablelayout, which the registry does not
 * serve: just the members the app calls. It starts collapsed; toggle shows or hides its content at
 * once (no animation).
 */
public class ExpandableLayout extends FrameLayout {
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        setVisibility(expanded ? View.VISIBLE : View.GONE);
    }
}
