package resources;

import am.quanoza.main.R;

// Named drawable ids of the app.
public abstract class AppDrawables {
	static public int optionShape = R.drawable.option_shape;
}
