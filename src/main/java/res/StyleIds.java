package res;

import am.quanoza.main.R;

// Named style ids of the app.
public abstract class StyleIds {
	static public int alertDialogTheme = R.style.alertDialogTheme;
}
