/*
 * Holds colour resource ids under names that code reads instead of R. CardStatus, for one, reads
 * primary_text, secondaryText and error here to colour a card's number and owner name. The fields
 * are public, static and not final, so they are not compile-time constants and may be reassigned
 * at runtime.
 */
package app.resources;

import am.quanoza.main.R;

// Named colour ids of the app.
public abstract class ColorRes {
	/**
	 * a carries the same colour id as customTipText, so both names resolve to one resource.
	 */
	static public int a = R.color.customTipText;
	static public int actionText = R.color.actionText;
	static public int addCardText = R.color.addCardText;
	static public int addNewItemBackground = R.color.addNewItemBackground;
	static public int addressText = R.color.addressText;
	static public int badgeBackground = R.color.badgeBackground;
	static public int buttonText = R.color.buttonText;
	static public int card_item_background = R.color.card_item_background;
	static public int cardLabelText = R.color.cardLabelText;
	static public int colorDark = R.color.colorDark;
	static public int colorLight = R.color.colorLight;
	static public int customTipText = R.color.customTipText;
	static public int deleteText = R.color.deleteText;
	static public int displayBlocked = R.color.displayBlocked;
	static public int displayDefault = R.color.displayDefault;
	/**
	 * CardStatus uses this for the number and owner name of any card that is not OK.
	 */
	static public int error = R.color.error;
	static public int f = R.color.surgePriceText;
	static public int feeHighlight = R.color.feeHighlight;
	static public int GO_BACK_ICON = R.color.go_back_icon;
	static public int green_50a = R.color.green_50a;
	static public int hintText = R.color.hintText;
	/**
	 * i and textPrimary share one id, as do k and secondaryText; reassigning one field leaves its
	 * twin unchanged.
	 */
	static public int i = R.color.textPrimary;
	static public int intervalHighlight = R.color.intervalHighlight;
	static public int k = R.color.secondaryText;
	static public int l = R.color.skipButtonBackground;
	static public int m = R.color.conditionDefaultTint;
	static public int pickUpHintText = R.color.pickUpHintText;
	static public int pickUpHintTint = R.color.pickUpHintTint;
	static public int placeholderText = R.color.placeholderText;
	/**
	 * primary_text is a separate resource from textPrimary; CardStatus uses this one for an OK
	 * card's number.
	 */
	static public int primary_text = R.color.primary_text;
	static public int primaryButtonColor = R.color.primaryButtonColor;
	static public int readLink = R.color.readLink;
	static public int red_500 = R.color.red_500;
	static public int s = R.color.conditionConflictTint;
	/**
	 * The upper-case names point to snake_case resources apart from their camelCase look-alikes,
	 * so SECONDARY_BUTTON_COLOR and secondaryButtonColor are two separate resources.
	 */
	static public int SECONDARY_BUTTON_COLOR = R.color.secondary_button_color;
	static public int secondaryButtonColor = R.color.secondaryButtonColor;
	static public int secondaryText = R.color.secondaryText;
	static public int SELECTED_TIP_BACKGROUND = R.color.selected_tip_background;
	static public int selectedText = R.color.selectedText;
	static public int selectedTint = R.color.selectedTint;
	static public int snackbarActionColor = R.color.snackbarActionColor;
	static public int snackbarTint = R.color.snackbarTint;
	static public int subtitleBlocked = R.color.subtitleBlocked;
	static public int subtitleDefault = R.color.subtitleDefault;
	static public int textHint = R.color.textHint;
	static public int textPrimary = R.color.textPrimary;
	static public int toolbar = R.color.toolbar;
	static public int unreadLink = R.color.unreadLink;
	static public int UNSELECTED_TIP_BACKGROUND = R.color.unselected_tip_background;
	static public int unselectedText = R.color.unselectedText;
	static public int userName = R.color.userName;
	static public int userNamePlaceholder = R.color.userNamePlaceholder;
}
