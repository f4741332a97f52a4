/*
 * Copies string resource ids from R into static int fields under the same names.
 * StringIds.toolbarTitle is R.string.toolbarTitle, which differs from ColorIds.toolbarTitle, a
 * colour id. The kind of resource therefore depends on which class the field is read from.
 */
package b;

import am.quanoza.main.R;

// Named string ids of the app.
public abstract class StringIds {
	static public int errorMessage = R.string.errorMessage;
	static public int loginTitle = R.string.loginTitle;
	static public int passwordModeButton = R.string.passwordModeButton;
	static public int phoneModeButton = R.string.phoneModeButton;
	static public int tipPlaceholder = R.string.tipPlaceholder;
	static public int toolbarTitle = R.string.toolbarTitle;
	static public int updateDialogMessage = R.string.updateDialogMessage;
	static public int updateDialogPositive = R.string.updateDialogPositive;
	static public int updateDialogTitle = R.string.updateDialogTitle;
	static public int verificationFailedMessage = R.string.verificationFailedMessage;
}
