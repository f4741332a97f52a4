/*
 * Holds drawable and font ids under readable names in one holder; as in ColorRes, the fields are
 * public, static and not final.
 */
package app.resources;

import am.quanoza.main.R;

// Named drawable and font ids of the app.
public abstract class DefaultDrawableResources {
	static public int actionStyle = R.font.action_style;
	/**
	 * BUTTON_BACKGROUND and buttonBackground hold the same drawable id.
	 */
	static public int BUTTON_BACKGROUND = R.drawable.button_background;
	static public int buttonBackground = R.drawable.button_background;
	static public int customTipFont = R.font.custom_tip_font;
	static public int defaultTipFont = R.font.default_tip_font;
	static public int deleteIcon = R.drawable.delete_icon;
	static public int flowAResource = R.font.flow_a_resource;
	static public int flowBResource = R.font.flow_b_resource;
	static public int flowCResource = R.font.flow_c_resource;
	static public int flowDResource = R.font.flow_d_resource;
	static public int flowEResource = R.font.flow_e_resource;
	static public int flowFResource = R.font.flow_f_resource;
	/**
	 * FONT_SELECTED and SELECTED_FONT are separate font resources, as are FONT_UNSELECTED and
	 * UNSELECTED_FONT, so picking the wrong pair changes the font.
	 */
	static public int FONT_SELECTED = R.font.font_selected;
	static public int FONT_UNSELECTED = R.font.font_unselected;
	static public int optionFont = R.font.option_font;
	static public int SELECTED_FONT = R.font.selected_font;
	static public int UNSELECTED_FONT = R.font.unselected_font;
}
