/*
 * Produces SwitchColors, a set of sixteen colors covering thumb, track, border and icon for the
 * checked, unchecked, disabled-checked and disabled-unchecked cases. colors() reads the theme
 * palette through the composer and defers to defaultColors, which builds the set from SwitchTokens
 * and stores it on that palette; colorsOverride instead builds a fresh set on each call, filling
 * from tokens only the slots flagged in defaults. Both paths derive most disabled colors by
 * applying a disabled alpha token to the token color and compositing the result over the palette
 * background, and both make the checked and disabled-checked borders transparent.
 */
package material;

import graphics.ColorBlending;
import graphics.ColorValue;

import runtime.Composer;
import runtime.ComposerKt;

import tokens.SwitchTokens;

import unit.Dp;

/**
 * Default values used for [Switch].
 */
public final class SwitchDefaults {

    /**
     * Single shared instance; the private constructor leaves this as the only way to reach the
     * instance methods.
     */
    public static final SwitchDefaults INSTANCE = new SwitchDefaults();

    private static final float defaultThumbSize = Dp.q((float) 16);
    public static final int defaultCount = 0;

    private SwitchDefaults() {
    }

    /**
     * Keeps no cache of its own: the set is cached on the palette, so while getColorPalette
     * returns the same palette object and its cache stays set, repeated calls return one shared
     * SwitchColors object.
     */
    public final SwitchColors colors(Composer composer, int changed) {
        // L() guards both the U call here and the T call after the colors are built; the work
        // between them runs whichever way L() answers.
        if (ComposerKt.L()) {
            ComposerKt.U(435552781, changed, -1, "androidx.compose.material3.SwitchDefaults.colors (Switch.kt:306)");
        }

        SwitchColors colors = defaultColors(Theme.INSTANCE.getColorPalette(composer, 6));

        if (ComposerKt.L()) {
            ComposerKt.T();
        }

        return colors;
    }

    // Each set bit of defaults marks a color argument that takes its default value.
    public final SwitchColors colorsOverride(long checkedThumbColor, long checkedTrackColor, long checkedBorderColor, long checkedIconColor, long uncheckedThumbColor,
                                     long uncheckedTrackColor, long uncheckedBorderColor, long uncheckedIconColor, long disabledCheckedThumbColor,
                                     long disabledCheckedTrackColor, long disabledCheckedBorderColor, long disabledCheckedIconColor, long disabledUncheckedThumbColor,
                                     long disabledUncheckedTrackColor, long disabledUncheckedBorderColor, long disabledUncheckedIconColor, Composer composer, int changed, int changed1, int defaults) {

        // Bit 1 is the lowest flag; e.g. defaults = 3 (binary 11) takes checkedThumbColor and
        // checkedTrackColor from SwitchTokens and keeps the other fourteen arguments as passed,
        // while defaults = 0 keeps all sixteen.
        checkedThumbColor = (defaults & 1) != 0 ? SchemeColors.resolve(SwitchTokens.INSTANCE.checkedThumbColor(), composer, 6) : checkedThumbColor;
        checkedTrackColor = (defaults & 2) != 0 ? SchemeColors.resolve(SwitchTokens.INSTANCE.checkedTrackColor(), composer, 6) : checkedTrackColor;
        // With bit 4 set the checked border becomes transparent rather than a token color, the
        // same value defaultColors uses for that slot.
        checkedBorderColor = (defaults & 4) != 0 ? ColorValue.DEFAULTS.transparent() : checkedBorderColor;
        checkedIconColor = (defaults & 8) != 0 ? SchemeColors.resolve(SwitchTokens.INSTANCE.checkedIconColor(), composer, 6) : checkedIconColor;
        // Bits 16 through 128 cover the four unchecked colors in parameter order, each resolved
        // from its own SwitchTokens entry.
        uncheckedThumbColor = (defaults & 16) != 0 ? SchemeColors.resolve(SwitchTokens.INSTANCE.uncheckedThumbColor(), composer, 6) : uncheckedThumbColor;
        uncheckedTrackColor = (defaults & 32) != 0 ? SchemeColors.resolve(SwitchTokens.INSTANCE.uncheckedTrackColor(), composer, 6) : uncheckedTrackColor;
        uncheckedBorderColor = (defaults & 64) != 0 ? SchemeColors.resolve(SwitchTokens.INSTANCE.uncheckedBorderColor(), composer, 6) : uncheckedBorderColor;
        uncheckedIconColor = (defaults & 128) != 0 ? SchemeColors.resolve(SwitchTokens.INSTANCE.uncheckedIconColor(), composer, 6) : uncheckedIconColor;
        // Bits 256 through 32768 cover the disabled colors; every default except
        // disabledCheckedBorderColor is copyDefault of the token color with an alpha token,
        // composited over the background of a palette read anew from Theme for that one value.
        disabledCheckedThumbColor =
                (defaults & 256) != 0 ? ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.resolve(SwitchTokens.INSTANCE.disabledCheckedThumbColor(), composer, 6), SwitchTokens.INSTANCE.disabledCheckedThumbAlpha(), 0.0F, 0.0F, 0.0F, 14, null), Theme.INSTANCE.getColorPalette(composer, 6).getBackgroundColor()) : disabledCheckedThumbColor;
        disabledCheckedTrackColor =
                (defaults & 512) != 0 ? ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.resolve(SwitchTokens.INSTANCE.disabledCheckedTrackColor(), composer, 6), SwitchTokens.INSTANCE.disabledTrackAlpha(), 0.0F, 0.0F, 0.0F, 14, null), Theme.INSTANCE.getColorPalette(composer, 6).getBackgroundColor()) : disabledCheckedTrackColor;
        disabledCheckedBorderColor = (defaults & 1024) != 0 ? ColorValue.DEFAULTS.transparent() : disabledCheckedBorderColor;
        disabledCheckedIconColor =
                (defaults & 2048) != 0 ? ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.resolve(SwitchTokens.INSTANCE.disabledCheckedIconColor(), composer, 6), SwitchTokens.INSTANCE.disabledCheckedIconAlpha(), 0.0F, 0.0F, 0.0F, 14, null), Theme.INSTANCE.getColorPalette(composer, 6).getBackgroundColor()) : disabledCheckedIconColor;
        disabledUncheckedThumbColor =
                (defaults & 4096) != 0 ? ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.resolve(SwitchTokens.INSTANCE.disabledUncheckedThumbColor(), composer, 6), SwitchTokens.INSTANCE.disabledUncheckedThumbAlpha(), 0.0F, 0.0F, 0.0F, 14, null), Theme.INSTANCE.getColorPalette(composer, 6).getBackgroundColor()) : disabledUncheckedThumbColor;
        // The two disabled track colors and the disabled unchecked border all use
        // disabledTrackAlpha, so changing that token moves all three together.
        disabledUncheckedTrackColor =
                (defaults & 8192) != 0 ? ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.resolve(SwitchTokens.INSTANCE.disabledUncheckedTrackColor(), composer, 6), SwitchTokens.INSTANCE.disabledTrackAlpha(), 0.0F, 0.0F, 0.0F, 14, null), Theme.INSTANCE.getColorPalette(composer, 6).getBackgroundColor()) : disabledUncheckedTrackColor;
        disabledUncheckedBorderColor =
                (defaults & 16384) != 0 ? ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.resolve(SwitchTokens.INSTANCE.disabledUncheckedBorderColor(), composer, 6), SwitchTokens.INSTANCE.disabledTrackAlpha(), 0.0F, 0.0F, 0.0F, 14, null), Theme.INSTANCE.getColorPalette(composer, 6).getBackgroundColor()) : disabledUncheckedBorderColor;
        disabledUncheckedIconColor =
                (defaults & 32768) != 0 ? ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.resolve(SwitchTokens.INSTANCE.disabledUncheckedIconColor(), composer, 6), SwitchTokens.INSTANCE.disabledUncheckedIconAlpha(), 0.0F, 0.0F, 0.0F, 14, null), Theme.INSTANCE.getColorPalette(composer, 6).getBackgroundColor()) : disabledUncheckedIconColor;

        // The U call comes only after all sixteen values are settled; changed and changed1 are
        // used solely as its arguments.
        if (ComposerKt.L()) {
            ComposerKt.U(1937926421, changed, changed1, "androidx.compose.material3.SwitchDefaults.colors (Switch.kt:369)");
        }

        // Arguments follow the parameter order, and nothing is stored on the palette, so each call
        // yields a new SwitchColors even when every default bit is set.
        SwitchColors colors =
                new SwitchColors(checkedThumbColor, checkedTrackColor, checkedBorderColor, checkedIconColor, uncheckedThumbColor, uncheckedTrackColor, uncheckedBorderColor,
                         uncheckedIconColor, disabledCheckedThumbColor, disabledCheckedTrackColor, disabledCheckedBorderColor, disabledCheckedIconColor,
                         disabledUncheckedThumbColor, disabledUncheckedTrackColor, disabledUncheckedBorderColor, disabledUncheckedIconColor, null);

        if (ComposerKt.L()) {
            ComposerKt.T();
        }

        return colors;
    }

    // Builds the default colors once per palette and caches them on it.
    public final SwitchColors defaultColors(ColorPalette palette) {
        // A null cached value is the only trigger for building; a non-null one is returned as is,
        // without reading SwitchTokens.
        SwitchColors cached = palette.getCachedSwitchColors();
        if (cached == null) {
            SwitchTokens tokens = SwitchTokens.INSTANCE;
            ColorValue.Defaults colorDefaults = ColorValue.DEFAULTS;
            // The sixteen arguments use the same slot order as colorsOverride's parameters, so
            // both paths fill matching slots, and the trailing null is passed just as
            // colorsOverride passes it.
            SwitchColors colors = new SwitchColors(
                    SchemeColors.fromScheme(palette, tokens.checkedThumbColor()),
                    SchemeColors.fromScheme(palette, tokens.checkedTrackColor()),
                    colorDefaults.transparent(),
                    SchemeColors.fromScheme(palette, tokens.checkedIconColor()),
                    SchemeColors.fromScheme(palette, tokens.uncheckedThumbColor()),
                    SchemeColors.fromScheme(palette, tokens.uncheckedTrackColor()),
                    SchemeColors.fromScheme(palette, tokens.uncheckedBorderColor()),
                    SchemeColors.fromScheme(palette, tokens.uncheckedIconColor()),
                    ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.fromScheme(palette, tokens.disabledCheckedThumbColor()), tokens.disabledCheckedThumbAlpha(), 0.0F, 0.0F, 0.0F, 14, null), palette.getBackgroundColor()),
                    ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.fromScheme(palette, tokens.disabledCheckedTrackColor()), tokens.disabledTrackAlpha(), 0.0F, 0.0F, 0.0F, 14, null), palette.getBackgroundColor()),
                    colorDefaults.transparent(),
                    ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.fromScheme(palette, tokens.disabledCheckedIconColor()), tokens.disabledCheckedIconAlpha(), 0.0F, 0.0F, 0.0F, 14, null), palette.getBackgroundColor()),
                    ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.fromScheme(palette, tokens.disabledUncheckedThumbColor()), tokens.disabledUncheckedThumbAlpha(), 0.0F, 0.0F, 0.0F, 14, null), palette.getBackgroundColor()),
                    ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.fromScheme(palette, tokens.disabledUncheckedTrackColor()), tokens.disabledTrackAlpha(), 0.0F, 0.0F, 0.0F, 14, null), palette.getBackgroundColor()),
                    ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.fromScheme(palette, tokens.disabledUncheckedBorderColor()), tokens.disabledTrackAlpha(), 0.0F, 0.0F, 0.0F, 14, null), palette.getBackgroundColor()),
                    ColorBlending.compositeOver(ColorValue.copyDefault(SchemeColors.fromScheme(palette, tokens.disabledUncheckedIconColor()), tokens.disabledUncheckedIconAlpha(), 0.0F, 0.0F, 0.0F, 14, null), palette.getBackgroundColor()),
                    null);
            // Caching happens before returning, so the next call with this palette takes the
            // return of cached below instead of rebuilding.
            palette.setCachedSwitchColors(colors);
            return colors;
        }
        return cached;
    }

}
