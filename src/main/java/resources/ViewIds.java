/*
 * Static fields holding menu view ids. The class shares its name with res.ViewIds, so an import
 * must pick the right package.
 */
package resources;

import am.quanoza.main.R;

// Named view ids of the app.
public abstract class ViewIds {
	static public int menuAbout = R.id.menuAbout;
	static public int menuFreeRides = R.id.menuFreeRides;
	static public int menuHelpSupport = R.id.menuHelpSupport;
	static public int menuHome = R.id.menuHome;
	static public int menuPayments = R.id.menuPayments;
	static public int menuSettings = R.id.menuSettings;
	static public int menuTrips = R.id.menuTrips;
}
