package res;

import am.quanoza.main.R;

// Named raw resource ids of the app.
public abstract class RawIds {
	static public int countries = R.raw.countries;
}
