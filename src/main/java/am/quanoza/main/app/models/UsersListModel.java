/*
 * List row for a user that adds a user id to BaseListModel.
 */
package am.quanoza.main.app.models;

public class UsersListModel extends BaseListModel {
    private final int userId;

    public UsersListModel(String name, String desc, int iconResId, int actionBText, int userId,
            int filterColor) {
        // Unlike the favourite rows, onlyActionBtnFilter is false here, while the action button
        // stays visible.
        super(name, desc, iconResId, actionBText, filterColor, false, true);
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
