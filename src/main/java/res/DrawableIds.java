/*
 * Exposes drawable resource ids as static fields, so other code can refer to them through this one
 * class.
 */
package res;

import am.quanoza.main.R;

// Named drawable ids of the app.
public abstract class DrawableIds {
	/**
	 * These are plain static int fields, not constants. They are read at runtime and cannot appear
	 * where Java needs a constant expression, such as a switch case label.
	 */
	static public int icCar = R.drawable.ic_car;
	static public int icDelete = R.drawable.ic_delete;
	static public int icEdit = R.drawable.ic_edit;
	static public int icFavourite = R.drawable.ic_favourite;
	static public int icHome = R.drawable.ic_home;
	static public int icLanguage = R.drawable.ic_language;
	static public int icLocation = R.drawable.ic_location;
	static public int icLogout = R.drawable.ic_logout;
	static public int icPayment = R.drawable.ic_payment;
	static public int icWork = R.drawable.ic_work;
	static public int intro_dot = R.drawable.intro_dot;
	static public int notificationIcon = R.drawable.notification_icon;
}
