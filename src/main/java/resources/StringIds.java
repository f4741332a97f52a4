/*
 * Static fields holding string resource ids. The class shares its simple name with res.StringIds,
 * so a file using both must qualify one of them by package.
 */
package resources;

import am.quanoza.main.R;

// Named string ids of the app.
public abstract class StringIds {
	static public int exitApp = R.string.exitApp;
	static public int maintenance_back_in = R.string.maintenance_back_in;
	static public int mapStyleUri = R.string.mapStyleUri;
	static public int noInternetMessage = R.string.noInternetMessage;
	static public int openSettings = R.string.openSettings;
	static public int update = R.string.update;
	static public int updateMessage = R.string.updateMessage;
	static public int updateTitle = R.string.updateTitle;
}
