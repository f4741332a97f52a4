package resources;

import am.quanoza.main.R;

// Named font ids of the app.
public abstract class FontRes {
	static public int regularFont = R.font.regular_font;
	static public int selectedFont = R.font.selected_font;
}
