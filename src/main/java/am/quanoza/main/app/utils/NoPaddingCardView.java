package am.quanoza.main.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

/**
 * Card view whose assigned margins are reduced by half of the padding the card adds
 * around its content.
 */
public class NoPaddingCardView extends CardView {

    public NoPaddingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int padding; // half of the top padding added around the content

    public int getPadding() {
        return padding;
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Other LayoutParams types pass through unchanged. Each call subtracts again, so setting
        // the same params object twice shrinks its margins twice.
        if (params instanceof MarginLayoutParams) {
            // shrink the margins by half of the padding added around the content
            MarginLayoutParams mlp = (MarginLayoutParams) params;
            // Integer division rounds toward zero: 10 px padding with 3 px content padding shrinks
            // the margin by (10 - 3) / 2 = 3.
            mlp.bottomMargin -= (getPaddingBottom() - getContentPaddingBottom()) / 2;
            mlp.leftMargin -= (getPaddingLeft() - getContentPaddingLeft()) / 2;
            mlp.rightMargin -= (getPaddingRight() - getContentPaddingRight()) / 2;

            // The top margin is left as is; half the top padding is stored for getPadding()
            // instead.
            padding = (getPaddingTop() - getContentPaddingTop()) / 2;
        }
        super.setLayoutParams(params);
    }
}
