package inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps the dial code at the start of a phone field: an edit that would change or remove it is
 * refused, and after it only digits and spaces are taken.
 */
class PhoneMaskFilter(private val dialCode: String) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.replaceRange(dstart, dend, source.subSequence(start, end))
        val keepsMask = result.startsWith(dialCode) && result.drop(dialCode.length).all { it.isDigit() || it == ' ' }
        return if (keepsMask) null else dest.subSequence(dstart, dend)
    }
}
