package resources;

import am.quanoza.main.R;

// Named string ids of the app.
public abstract class StringRes {
	static public int default_payment_data = R.string.default_payment_data;
}
