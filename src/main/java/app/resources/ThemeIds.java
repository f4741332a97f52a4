package app.resources;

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
}
