/*
 * Shows text in which each two-character "gg" marker is drawn in a highlight font and all other
 * text in a base font, using spans built by buildStyledText. A styled boolean attribute chooses
 * whether only the first marker, found case-insensitively, or every non-overlapping marker, found
 * case-sensitively, is highlighted. Text passed to setText is always restyled this way.
 */
package am.quanoza.main.app.utils.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import resources.Fonts;
import resources.Styleables;

import spans.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that allows for text with multiple fonts.
 */

public class MultipleFontTextView extends AppCompatTextView {

    private Typeface highlightTypeface;
    private Typeface baseTypeface;
    /**
     * True highlights every marker and false only the first; the styled attribute read in
     * readAttributes sets it.
     */
    private boolean useAlternateSpans;

    public MultipleFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        useAlternateSpans = false;
        readAttributes(attrs, 0);
    }

    /**
     * In first-only mode, "bagg" gets base over 0..2, highlight over 2..4 and an empty base span
     * at 4..4; text without a marker gets one base span over its whole length.
     */
    private SpannableStringBuilder buildStyledText(String text) {
        SpannableStringBuilder styledTextToBuild = new SpannableStringBuilder(text);

        if (useAlternateSpans) {
            int lastSpanStartIndex = 0;

            // For each marker, base covers the end of the previous marker up to it, highlight
            // covers its two characters, and base runs from its end to the text end: "aggbgg"
            // (indices 1, 4) first sets base 0..1, highlight 1..3, base 3..6.
            for (Integer ggIndex : findAllGgIndices(text)) {
                styledTextToBuild.setSpan(new CustomTypefaceSpan("", baseTypeface), lastSpanStartIndex, ggIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                lastSpanStartIndex = ggIndex + 2;
                styledTextToBuild.setSpan(new CustomTypefaceSpan("", highlightTypeface), ggIndex, lastSpanStartIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                styledTextToBuild.setSpan(new CustomTypefaceSpan("", baseTypeface), lastSpanStartIndex, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else {
            int ggIndex = indexOfGg(text);
            if (ggIndex != -1) {
                styledTextToBuild.setSpan(new CustomTypefaceSpan("", baseTypeface), 0, ggIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                styledTextToBuild.setSpan(new CustomTypefaceSpan("", highlightTypeface), ggIndex, ggIndex + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                styledTextToBuild.setSpan(new CustomTypefaceSpan("", baseTypeface), ggIndex + 2, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                styledTextToBuild.setSpan(new CustomTypefaceSpan("", baseTypeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        return styledTextToBuild;
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        // Both typefaces must be loaded before applyStyledText below, which styles the text with
        // them.
        highlightTypeface = ResourcesCompat.getFont(getContext(), Fonts.highlightFont);
        baseTypeface = ResourcesCompat.getFont(getContext(), Fonts.baseFont);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleables.multipleFontTextView);
        useAlternateSpans = attributes.getBoolean(Styleables.multipleFontTextViewUseAlternateSpans, false);
        attributes.recycle();

        applyStyledText();
    }

    /**
     * Iterates text forward to find the occurrence of all "gg" in a string.
     *
     * @param text Text to search
     * @return List of each index of "gg"
     */
    private List<Integer> findAllGgIndices(String text) {
        List<Integer> ggIndices = new ArrayList<>();

        int currentIndex = text.indexOf("gg");
        if (currentIndex >= 0) {
            ggIndices.add(currentIndex);
        }

        // Each search starts two characters past the last match, so overlapping pairs are skipped:
        // "gggg" yields 0 and 2, "ggg" only 0. On a miss the index steps by one until it passes
        // length - 2.
        while (currentIndex <= text.length() - 2) {
            int ggIndex = text.indexOf("gg", currentIndex + 2);
            if (ggIndex > 0) {
                ggIndices.add(ggIndex);
                currentIndex = ggIndex;
            } else {
                currentIndex += 1;
            }
        }
        return ggIndices;
    }

    private void applyStyledText() {
        // Calls the override below, so this built text is turned back into a String and styled
        // again.
        setText(buildStyledText(getText().toString()));
        invalidate();
    }

    private int indexOfGg(String text) {
        // Lower-casing lets "GG" or "Gg" match too, unlike findAllGgIndices.
        return text.toLowerCase().indexOf("gg");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Converting to String drops any spans the caller passed; only the marker styling remains.
        super.setText(buildStyledText(text.toString()), type);
    }
}
