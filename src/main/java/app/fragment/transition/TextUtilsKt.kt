/*
 * Text helpers for currency display, search highlighting, URL checks and QR codes.
 * highlightMatches lowercases both strings and finds each word's first match with
 * findSubstringRanges, then styles those inclusive ranges on the original text. createQrCode turns
 * a string into a 512×512 bitmap, and showQRDialog shows that bitmap in a dialog.
 */
package app.fragment.transition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.resources.ThemeIds
import com.google.zxing.BarcodeFormat
import java.util.Locale

fun String.appendCurrency(currencyCode: String): String {
    // For example, "100".appendCurrency("usd") gives "100 $".
    return "$this ${currencyCode.currencySymbol()}"
}

fun String.currencySymbol(): String {
    // Only the exact lowercase codes are matched, and any other value, including "AMD", falls back
    // to the dram sign.
    return when (this) {
        "amd" -> "֏"
        "usd" -> "$"
        else -> "֏"
    }
}

// Pairs hold the start index and the inclusive end index of each first match
fun String.findSubstringRanges(listOfStrings: List<String>): List<Pair<Int, Int>> {
    val ranges = mutableListOf<Pair<Int, Int>>()
    for (substring in listOfStrings) {
        // Only the first occurrence counts: in "abcabc", "bc" gives (1, 2).
        val index = indexOf(substring)
        if (index != -1) {
            val range = Pair(index, index + substring.length - 1)
            ranges.add(range)
        }
    }
    return ranges
}

fun String?.firstFourChars(): String {
    // A null receiver gives "", and "12 34 56" gives "1234".
    return this?.removeSpaces()?.take(4).orEmpty()
}

// Case-insensitively styles every space-separated word of text found in this string
fun String.highlightMatches(context: Context, text: String): SpannableString {
    val spannable = SpannableString(this)
    // Spans are set on the original string using indices found in these lowercased copies.
    val lowerSource = lowercase(Locale.ROOT)
    val lowerText = text.lowercase(Locale.ROOT)
    for ((start, end) in lowerSource.findSubstringRanges(lowerText.split(" "))) {
        if (start >= 0) {
            val span = TextAppearanceSpan(context, ThemeIds.highlightTextAppearance)
            // The end is inclusive while setSpan expects an exclusive end, so "Hello world"
            // searched for "wor" gives (6, 8) and a span from 6 to 9.
            spannable.setSpan(span, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return spannable
}

fun String.isValidUrl(): Boolean {
    return try {
        val uri = Uri.parse(this)
        uri.scheme != null && uri.host != null
    } catch (e: Exception) {
        false
    }
}

fun String.removeSpaces(): String {
    return replace(" ", "")
}

fun String.createQrCode(): Bitmap? {
    return try {
        val writer = com.google.zxing.qrcode.QRCodeWriter()
        // A failed encode throws a WriterException, which the catch turns into null.
        val bitMatrix: com.google.zxing.common.BitMatrix = writer.encode(this, BarcodeFormat.QR_CODE, 512, 512)
        // RGB_565 stores no alpha, which is enough for black and white modules, each set here with
        // one setPixel call.
        val bmp = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565)
        for (x in 0 until 512) {
            for (y in 0 until 512) {
                bmp.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        bmp
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

// Shows the code as a QR image in a dialog; does nothing without a context.
fun Fragment.showQRDialog(code: String) {
    val context = context ?: return
    // If QR creation fails, the bitmap is null and the dialog shows an empty image.
    val imageView = ImageView(context).apply { setImageBitmap(code.createQrCode()) }
    AlertDialog.Builder(context).setView(imageView).show()
}
