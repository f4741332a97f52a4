/*
 * Runs under Robolectric so that highlightMatches gets a real application Context, then reads back
 * which parts of one address carry a TextAppearanceSpan for the query "avenue yer".
 */
package app.fragment.transition

import android.text.style.TextAppearanceSpan
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextUtilsTest {

    // NEWORDER-07: the typed words are highlighted in an address suggestion, whatever their case.
    @Test
    fun highlightsEveryTypedWordCaseInsensitively() {
        val text = "Northern Avenue 5, Yerevan".highlightMatches(ApplicationProvider.getApplicationContext(), "avenue yer")
        // Each span is turned back into the text it covers, so the assertion compares words
        // instead of offsets; "yer" covers only the first three letters of "Yerevan", giving
        // "Yer".
        val spans = text.getSpans(0, text.length, TextAppearanceSpan::class.java)
            .map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
        assertEquals(listOf("Avenue", "Yer"), spans)
    }
}
