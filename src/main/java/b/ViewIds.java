package b;

import am.quanoza.main.R;

// Named view ids of the app.
public abstract class ViewIds {
	static public int amountEditText = R.id.amountEditText;
	static public int clearButton = R.id.clearButton;
	static public int placeholderView = R.id.placeholderView;
}
