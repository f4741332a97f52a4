/*
 * Copies drawable resource ids from R into static int fields. Most names are camelCase forms of
 * the resource names; the ic_ ones keep the resource spelling.
 */
package b;

import am.quanoza.main.R;

// Named drawable ids of the app.
public abstract class DrawableIds {
	static public int backArrow = R.drawable.back_arrow;
	static public int ic_edit = R.drawable.ic_edit;
	static public int ic_payment_cash = R.drawable.ic_payment_cash;
	static public int logoDefault = R.drawable.logo_default;
	static public int logoRu = R.drawable.logo_ru;
	static public int upArrow = R.drawable.up_arrow;
}
