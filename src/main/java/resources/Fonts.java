package resources;

import am.quanoza.main.R;

// Named font ids of the app.
public abstract class Fonts {
	static public int baseFont = R.font.base_font;
	static public int highlightFont = R.font.highlight_font;
}
