/*
 * Maps names to string resource ids as static fields, so other code can look up texts through this
 * class.
 */
package res;

import am.quanoza.main.R;

// Named string ids of the app.
public abstract class StringIds {
	/**
	 * Each value is a resource id, not text. Pass it to Context.getString or TextView.setText(int)
	 * to get the string.
	 */
	static public int addPaymentMethod = R.string.addPaymentMethod;
	static public int carType = R.string.carType;
	static public int chooseLanguage = R.string.chooseLanguage;
	static public int defaultCarType = R.string.defaultCarType;
	static public int defaultCarTypeSaved = R.string.defaultCarTypeSaved;
	static public int defaultPayment = R.string.defaultPayment;
	static public int delete = R.string.delete;
	static public int doNotDisturb = R.string.doNotDisturb;
	static public int editLocation = R.string.editLocation;
	static public int editName = R.string.editName;
	static public int favouriteName = R.string.favouriteName;
	static public int home = R.string.home;
	static public int intro_skip_text = R.string.intro_skip_text;
	static public int language = R.string.language;
	static public int logout = R.string.logout;
	/**
	 * The fields are not final, so any assignment changes the id that every reader sees for the
	 * rest of the process.
	 */
	static public int notificationChannel = R.string.notificationChannel;
	static public int otherPlace = R.string.otherPlace;
	static public int selectPaymentMethod = R.string.selectPaymentMethod;
	static public int settings = R.string.settings;
	static public int work = R.string.work;
}
