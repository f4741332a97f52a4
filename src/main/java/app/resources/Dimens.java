package app.resources;

import am.quanoza.main.R;

// Named dimension ids of the app.
public abstract class Dimens {
	static public int c = R.dimen.tariff_image_height;
	static public int d = R.dimen.tariff_image_width;
	static public int e = R.dimen.tariff_text_margin_shifted;
	static public int f = R.dimen.tariff_text_margin;
}
