/*
 * Static fields holding view ids, used to find views by a fixed name, for example with
 * findViewById.
 */
package res;

import am.quanoza.main.R;

// Named view ids of the app.
public abstract class ViewIds {
	/**
	 * Because they are non-final, these fields cannot be switch case labels, so compare them with
	 * if/else instead.
	 */
	static public int cancelButton = R.id.cancelButton;
	static public int checkMark = R.id.checkMark;
	static public int closeButton = R.id.closeButton;
	static public int countryName = R.id.countryName;
	static public int dialCode = R.id.dialCode;
	static public int favouriteNameInput = R.id.favouriteNameInput;
	static public int fragmentContainer = R.id.fragmentContainer;
	static public int kerpak_container = R.id.kerpak_container;
	static public int okButton = R.id.okButton;
	static public int searchField = R.id.searchField;
}
