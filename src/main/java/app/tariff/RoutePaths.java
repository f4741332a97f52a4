/*
 * Holds routeName, a public static non-final string set to the same literal as
 * PanelPaths.panelName.
 */
package app.tariff;

public abstract class RoutePaths {

    public static String routeName = "t5.p";
}
