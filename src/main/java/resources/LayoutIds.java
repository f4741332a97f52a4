package resources;

import am.quanoza.main.R;

/** Layout resources under the names the code reads. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int fragmentDialog = R.layout.fragment_dialog;
}
