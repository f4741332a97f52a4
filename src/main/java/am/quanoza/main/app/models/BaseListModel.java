/*
 * Base row model for lists that show an icon, a name, a description and an optional action button
 * with a color filter; subclasses add their own ids. Most display fields are final and fixed at
 * construction. Title, action button resource and underline visibility can change later. The class
 * is Serializable.
 */
package am.quanoza.main.app.models;

import java.io.Serializable;

public class BaseListModel implements Serializable {
    private String title;
    private final String name;
    private final String desc;
    private final int iconResId;
    private int actionBtnResId;
    private final int filterColor;
    private final boolean onlyActionBtnFilter;
    private final boolean visibleActionBtn;
    private boolean visibleUnderline;

    /**
     * title is not a constructor argument and stays null until setTitle is called.
     */
    public BaseListModel(String name, String desc, int iconResId, int actionBtnResId, int filterColor,
            boolean onlyActionBtnFilter, boolean visibleActionBtn) {
        this.name = name;
        this.desc = desc;
        this.iconResId = iconResId;
        this.actionBtnResId = actionBtnResId;
        this.filterColor = filterColor;
        this.onlyActionBtnFilter = onlyActionBtnFilter;
        this.visibleActionBtn = visibleActionBtn;
        // Every row starts with the underline shown until setVisibleUnderline(false) is called.
        visibleUnderline = true;
    }

    public int getActionBtnResId() {
        return actionBtnResId;
    }

    public String getDesc() {
        return desc;
    }

    public int getFilterColor() {
        return filterColor;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOnlyActionBtnFilter() {
        return onlyActionBtnFilter;
    }

    public boolean isVisibleActionBtn() {
        return visibleActionBtn;
    }

    public boolean isVisibleUnderline() {
        return visibleUnderline;
    }

    public void setActionBtnResId(int actionBtnResId) {
        this.actionBtnResId = actionBtnResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisibleUnderline(boolean visibleUnderline) {
        this.visibleUnderline = visibleUnderline;
    }
}
