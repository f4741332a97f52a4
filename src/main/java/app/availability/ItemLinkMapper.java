/*
 * Maps a badge to its display model, choosing dark or light colors from the current theme mode.
 * The name and both chosen colors are required.
 */
package app.availability;

import app.shuttle.ShuttleBadgeResponseModel;
import app.shuttle.model.ShuttleBadgeModel;
import app.ui.util.ThemeModeManager;
import mapper.Mapper;

public final class ItemLinkMapper implements Mapper<ShuttleBadgeResponseModel, ShuttleBadgeModel> {
    public static final ItemLinkMapper INSTANCE = new ItemLinkMapper();

    private ItemLinkMapper() {
    }

    @Override
    public ShuttleBadgeModel map(final ShuttleBadgeResponseModel dto) {
        String backgroundColor;
        String textColor;
        if (dto == null) return null;
        final String name = dto.getName();
        if (name == null) return null;
        final ThemeModeManager themeModeManager = ThemeModeManager.INSTANCE;
        // The theme is read at mapping time, so a badge keeps the colors of whichever mode was
        // active then.
        if (themeModeManager.isDarkMode()) {
            backgroundColor = dto.getDarkBackgroundColor();
        } else {
            backgroundColor = dto.getBackgroundColor();
        }
        // Only the colors for the current mode count. In dark mode, a badge with light colors but
        // no dark background maps to null.
        if (backgroundColor == null) return null;
        if (themeModeManager.isDarkMode()) {
            textColor = dto.getDarkTextColor();
        } else {
            textColor = dto.getTextColor();
        }
        if (textColor == null) return null;
        return new ShuttleBadgeModel(backgroundColor, textColor, name);
    }
}
