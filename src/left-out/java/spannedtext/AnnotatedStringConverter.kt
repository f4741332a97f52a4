/*
 * Converts between Android Spanned text and AnnotatedString by storing each SpanStyle as an
 * android.text.Annotation span with the key "androidx.compose.text.SpanStyle". SpanStyleWriter
 * produces the annotation's value and SpanStyleReader decodes it, so toAnnotatedString reads back
 * what toCharSequence wrote. The remaining methods pass r1_2 values straight to TextSaverSupport.
 */
package spannedtext

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import androidx.compose.ui.platform.r1_2
import textmodel.AnnotatedString
import textmodel.SpanStyle

abstract class AnnotatedStringConverter {
    companion object {
        fun toAnnotatedString(charSequence: CharSequence?): AnnotatedString? {
            // A null input gives a null result rather than empty text.
            if (charSequence == null) {
                return null
            }

            // A plain sequence has no spans to read, so only its text is kept.
            if (charSequence !is Spanned) {
                return AnnotatedString(charSequence.toString())
            }

            val spanned: Spanned = charSequence

            val start = 0
            val end = spanned.length

            // Only Annotation spans are collected; other span types on the text are dropped.
            val textSpans = spanned.getSpans(start, end, Annotation::class.java)

            val annotations = ArrayList<AnnotatedString.AnnotatedStringRange<SpanStyle>>()

            for (spanAnnotation in textSpans) {
                // Annotations with any other key are skipped, so only ones written by
                // toCharSequence are decoded.
                if (spanAnnotation.key != "androidx.compose.text.SpanStyle") {
                    continue
                }

                val spanStart = spanned.getSpanStart(spanAnnotation)
                val spanEnd = spanned.getSpanEnd(spanAnnotation)

                val reader: SpanStyleReader =
                    SpanStyleReader(spanAnnotation.value)

                val spanStyle = reader.toSpanStyle()
                val annotation = AnnotatedString.AnnotatedStringRange(
                    item = spanStyle,
                    start = spanStart,
                    end = spanEnd
                )
                annotations.add(annotation)
            }

            // toString keeps just the characters; the styles survive only through the collected
            // ranges.
            return AnnotatedString(charSequence.toString(), annotations)
        }

        fun toCharSequence(annotatedString: AnnotatedString): CharSequence {

            // With no styles the text is returned as a plain String. toAnnotatedString then takes
            // its non-Spanned path, so the round trip still ends with no styles.
            if (annotatedString.spanStyles.isEmpty()) {
                return annotatedString.text
            }

            val charSequence: Spannable = SpannableString(annotatedString.text)
            val writer = SpanStyleWriter()

            val spanStyles = annotatedString.spanStyles
            for (i in 0 until spanStyles.size) {
                val range = spanStyles[i]
                val spanStyle = range.item
                val start = range.start
                val end = range.end

                // One writer is reused for every range, so it is reset first and each annotation
                // holds only its own style.
                writer.reset()
                writer.write(spanStyle)
                val span = Annotation(
                    "androidx.compose.text.SpanStyle",
                    writer.getSerializedValue()
                )

                // Exclusive on both ends means text inserted at a boundary is not styled. For a
                // span on 2 to 5, a character typed at 5 stays unstyled.
                charSequence.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            return charSequence
        }

        fun isSaveable(value: r1_2): Boolean {
            return TextSaverSupport.canSave(value)
        }

        /**
         * This is a suspend function, so callers must run it inside a coroutine.
         */
        suspend fun saveValue(value: r1_2): Any? {
            return TextSaverSupport.saveState(value)
        }

        fun toComposeValue(annotatedString: AnnotatedString): r1_2 {
            return TextSaverSupport.toComposeTextValue(annotatedString)
        }
    }
}
