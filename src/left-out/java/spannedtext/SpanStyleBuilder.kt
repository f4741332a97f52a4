/*
 * Collects SpanStyle attributes in mutable properties and turns them into one SpanStyle. Colors
 * start at TariffDetailsBinding.defaultColor(), sizes and spacing at UnitDefaults.unspecified(),
 * and the other attributes at null.
 */
package spannedtext

import textstyle.BaselineShift
import textstyle.TextDecoration
import textstyle.TextGeometricTransform
import textunit.UnitDefaults
import graphics.Shadow
import graphics.TariffDetailsBinding
import textmodel.SpanStyle
import font.FontFamily
import font.FontStyle
import font.FontSynthesis
import font.FontWeight
import intl.LocaleList

/**
 * The properties are vars, so they can be set one at a time before build is called.
 */
internal class SpanStyleBuilder(
    var color: Long = TariffDetailsBinding.defaultColor(),
    var fontSize: Long = UnitDefaults.unspecified(),
    var fontWeight: FontWeight? = null,
    var fontStyle: FontStyle? = null,
    var fontSynthesis: FontSynthesis? = null,
    var fontFamily: FontFamily? = null,
    var fontFeatureSettings: String? = null,
    var letterSpacing: Long = UnitDefaults.unspecified(),
    var baselineShift: BaselineShift? = null,
    var textGeometricTransform: TextGeometricTransform? = null,
    var localeList: LocaleList? = null,
    var background: Long = TariffDetailsBinding.defaultColor(),
    var textDecoration: TextDecoration? = null,
    var shadow: Shadow? = null
) {
    /**
     * Arguments are passed by position, so their order must match SpanStyle's parameter order.
     * Several of them share the type Long, namely color, fontSize, letterSpacing and background.
     * Swapping two of these still compiles and silently exchanges their values.
     */
    fun build(): SpanStyle {
        return SpanStyle(
            color,
            fontSize,
            fontWeight,
            fontStyle,
            fontSynthesis,
            fontFamily,
            fontFeatureSettings,
            letterSpacing,
            baselineShift,
            textGeometricTransform,
            localeList,
            background,
            textDecoration,
            shadow
        )
    }
}
