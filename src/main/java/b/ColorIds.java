/*
 * Copies colour resource ids from R into static int fields so they can be read by name. The class
 * is abstract and only carries these fields.
 */
package b;

import am.quanoza.main.R;

// Named colour ids of the app.
public abstract class ColorIds {
	static public int hintColor = R.color.hintColor;
	static public int textColor = R.color.textColor;
	static public int toolbarIconColor = R.color.toolbarIconColor;
	static public int toolbarTitle = R.color.toolbarTitle;
	static public int toolbarTitleColor = R.color.toolbarTitleColor;
	static public int upArrowTint = R.color.upArrowTint;
}
