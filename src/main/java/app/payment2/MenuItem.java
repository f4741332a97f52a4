/*
 * Menu and main screen items, each carrying a fixed lowercase string returned by getValue();
 * LOOKUP holds the Kotlin EnumEntries list built from values().
 */
package app.payment2;

public enum MenuItem {
    MENU_PAYMENTS("menu_payments"),
    MENU_SETTINGS_DEFAULT("menu_settings_default"),
    MENU_PAYMENTS_PROFILE("menu_payments_profile"),
    MAIN_ORDER("main_order"),
    MAIN_SHUTTLE("main_shuttle"),
    MAIN_RATE("main_rate"),
    MAIN_REPAY("menu_repay"),
    MAIN_GG_TIPS("main_ggtips"),
    ;

    public final String getValue() {
        return value;
    }

    private final String value;

    private MenuItem(String value) {
        this.value = value;
    }

    private static final kotlin.enums.EnumEntries LOOKUP = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
