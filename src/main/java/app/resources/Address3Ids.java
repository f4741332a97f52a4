package app.resources;

import am.quanoza.main.R;

// Named string ids of the app.
public abstract class Address3Ids {
	static public int q0 = R.string.tariffEta;
	static public int Y1 = R.string.tariffPreorderEta;
}
