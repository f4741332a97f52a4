package resources;

import am.quanoza.main.R;

// Named drawable ids of the app.
public abstract class Drawables {
	static public int bg_onboarding_indicator = R.drawable.bg_onboarding_indicator;
}
