package app.resources;

import am.quanoza.main.R;

// Named string ids of the app.
public abstract class StringRes {
	static public int km = R.string.km;
	static public int min = R.string.min;
}
