package resources;

import am.quanoza.main.R;

// Named styleable ids of the app.
public abstract class Styleables {
	static public int[] multipleFontTextView = R.styleable.MultipleFontTextView;
	static public int multipleFontTextViewUseAlternateSpans = R.styleable.MultipleFontTextView_useAlternateSpans;
}
