package res;

import am.quanoza.main.R;

// Named colour ids of the app.
public abstract class ColorIds {
	static public int defaultText = R.color.defaultText;
	static public int kerpak_slide_background = R.color.kerpak_slide_background;
	static public int notificationColor = R.color.notificationColor;
}
