/*
 * Text view that picks its typeface from a font attribute in the layout XML, falls back to a
 * default font file name, and loads the typeface through the shared FontCache.
 */
package am.quanoza.main.app.screens.yerevenride.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import fonts.FontCache;

import styleable.FontTextViewStyleable;

import java.util.HashMap;

/**
 * Use this textview when you want to show custom made fonts in the application.
 */
public class TextView_ extends AppCompatTextView {

    private static final HashMap typefaceCache = new HashMap();

    private void applyCustomFont(AttributeSet attrs) {
        // Views built without attributes keep the inherited typeface.
        if (attrs != null) {

            TypedArray array = getContext().obtainStyledAttributes(attrs, FontTextViewStyleable.ATTRS);

            String fontName = FontCache.normalizeFontName(array.getString(FontTextViewStyleable.FONT));
            // Covers both an absent attribute and a name that normalizes to empty.
            if (fontName == null || fontName.isEmpty()) {
                fontName = "Roboto-Regular.ttf";
            }

            Typeface typeface = FontCache.getInstance().getTypeface(getContext(), fontName);

            setTypeface(typeface);
            // Recycle the TypedArray after reading so its styled-attribute buffer can be reused.
            array.recycle();
        }
    }

    public TextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }
}
