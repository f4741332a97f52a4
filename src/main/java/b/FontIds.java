package b;

import am.quanoza.main.R;

// Named font ids of the app.
public abstract class FontIds {
	static public int phoneNumberFont = R.font.phone_number_font;
}
