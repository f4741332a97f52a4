package app.resources;

import am.quanoza.main.R;

// Each field name carries the resource id it holds, in hex.
public abstract class ThemeIds {
	/**
	 * Same scheme with high half 0x7f13: 0x7f130000 is 2131951616.
	 */
	static public int id_7f130000 = 2131951616;
	static public int id_7f130001 = 2131951617;
	static public int id_7f130014 = 2131951636;
	static public int id_7f1301a4 = 2131952036;
	static public int id_7f130216 = 2131952150;
	static public int id_7f130218 = 2131952152;
	static public int id_7f13039d = 2131952541;
	// Named fields: each points at an app resource by its name.
	static public int bottomSheet = R.style.bottomSheet;
	static public int bottomSheetDialog = R.style.bottomSheetDialog;
	static public int bottomSheetDialogTheme = R.style.bottomSheetDialogTheme;
	static public int bottomSheetTheme = R.style.bottomSheetTheme;
	static public int cardLabelStyle = R.style.cardLabelStyle;
	static public int dialogTheme = R.style.dialogTheme;
	static public int f = R.style.TariffOptionTag;
	static public int highlightTextAppearance = R.style.highlightTextAppearance;
}
