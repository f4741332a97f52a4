/*
 * Holds panelName, a public static string that is not final and so can be reassigned.
 */
package app.tariff;

public abstract class PanelPaths {

    public static String panelName = "t5.p";
}
