package resources;

import am.quanoza.main.R;

// Named colour ids of the app.
public abstract class AppColors {
	static public int accent = R.color.accent;
	static public int onAccent = R.color.onAccent;
	static public int optionBackground = R.color.optionBackground;
}
