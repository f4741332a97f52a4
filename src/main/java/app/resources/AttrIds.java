/*
 * Holds Android attribute id arrays and positions within them, used for reading custom view
 * attributes from a styled attribute array. The numeric arrays and indexes sit beside fields
 * copied from the generated R.styleable class. All fields are static and not final, and they are
 * set when the class loads.
 */
package app.resources;

import am.quanoza.main.R;

// Arrays are named after their first attribute id; an index field is named
// after the array it indexes, followed by the position it holds.
public abstract class AttrIds {
	/**
	 * Each index names a slot in the array whose name it shares. attrs_7f04034b has five entries,
	 * so the indexes 2 to 4 stay within bounds.
	 */
	static public int attrs_7f04034b_2 = 2;
	static public int attrs_7f04034b_3 = 3;
	static public int attrs_7f04034b_4 = 4;
	/**
	 * With no initializer this index is 0, the first slot.
	 */
	static public int attrs_7f040233_0;
	static public int attrs_7f040233_1 = 1;
	static public int attrs_7f040233_2 = 2;
	static public int attrs_7f040233_3 = 3;
	static public int attrs_7f040233_4 = 4;
	static public int attrs_7f04003d_0;
	static public int attrs_7f04003d_1 = 1;
	static public int attrs_7f04003d_2 = 2;
	static public int attrs_7f04003d_3 = 3;
	static public int attrs_7f04003d_4 = 4;
	static public int attrs_7f04003e_2 = 2;
	static public int attrs_7f04003e_3 = 3;
	static public int attrs_7f04003e_5 = 5;
	static public int attrs_7f04003e_6 = 6;
	static public int attrs_7f04003e_7 = 7;
	static public int attrs_7f04003e_8 = 8;
	static public int attrs_7f04003e_9 = 9;
	static public int attrs_7f04003e_10 = 10;
	static public int attrs_7f04003e_11 = 11;
	/**
	 * A one-entry array has only slot 0.
	 */
	static public int[] attrs_7f04002b = { 2130968619 };
	static public int[] attrs_7f04034b = { 2130969419, 2130969426, 2130969440, 2130969447, 2130969448 };
	static public int[] attrs_7f040233 = { 2130969139, 2130969177, 2130969261, 2130969681, 2130970047 };
	static public int[] attrs_7f0402e3 = { 2130969315 };
	static public int[] attrs_7f04003d = { 2130968637, 2130968645, 2130969165, 2130969179, 2130970048 };
	/**
	 * This array has thirteen entries, so the indexes 2 through 11 declared above all fall within
	 * bounds.
	 */
	static public int[] attrs_7f04003e = { 2130968638, 2130968639, 2130968640, 2130968910, 2130969174, 2130969175,
			2130969206, 2130969319, 2130969408, 2130969414, 2130969896, 2130969897, 2130970205 };
	static public int[] attrs_7f04044c = { 2130969676 };
	static public int[] attrs_7f04049b = { 2130969755 };
	static public int[] attrs_7f04031e = { 2130969374 };
	static public int[] attrs_010103ac = { 16843692, 2130968578, 2130968579, 2130968580, 2130968581, 2130969410,
			2130969964 };
	static public int[] attrs_7f04053e = { 2130969918 };
	// Named fields: each points at an app resource by its name.
	static public int[] CustomNumberPicker = R.styleable.CustomNumberPicker;
	static public int[] CustomRatingBar = R.styleable.CustomRatingBar;
	/**
	 * Following the R.styleable naming, each of these ints is a position within the matching array
	 * field, here CustomNumberPicker, and not an attribute id itself.
	 */
	static public int ITEM_SPACING = R.styleable.CustomNumberPicker_pickerItemSpacing;
	/**
	 * The RatingBar_ fields index into CustomRatingBar in the same way.
	 */
	static public int RatingBar_emptyStar = R.styleable.CustomRatingBar_emptyStar;
	static public int RatingBar_filledStar = R.styleable.CustomRatingBar_filledStar;
	static public int RatingBar_numRatings = R.styleable.CustomRatingBar_numRatings;
	static public int RatingBar_starSize = R.styleable.CustomRatingBar_starSize;
	static public int RatingBar_starSpacing = R.styleable.CustomRatingBar_starSpacing;
	static public int TEXT_COLOR = R.styleable.CustomNumberPicker_pickerTextColor;
	static public int TEXT_SIZE = R.styleable.CustomNumberPicker_pickerTextSize;
}
