/*
 * Reads the payload of a dot-separated token into a JwtModel. The token is split on dots, and the
 * first two parts are Base64-decoded. The second part is then parsed as JSON with JsonCodec.json,
 * and any failure is printed and turns into null.
 */
package app.ui.util

import android.util.Base64
import app.user.JwtModel
import java.io.UnsupportedEncodingException
import kotlinx.serialization.decodeFromString

abstract class JwtParser {
    companion object {
        private fun decodeBase64Url(base64Url: String): String {
            try {
                // Maps the URL-safe alphabet back to the standard one so that Base64.DEFAULT
                // accepts it. Malformed input throws IllegalArgumentException, which is caught in
                // parseJwt.
                val base64 = base64Url.replace('-', '+').replace('_', '/')
                val data = Base64.decode(base64, Base64.DEFAULT)
                return String(data, charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException("Error decoding Base64", e)
            }
        }

        @JvmStatic
        fun parseJwt(encodedString: String): JwtModel?  {
            val parts = encodedString.split("\\.".toRegex()).toTypedArray()
            try {
                val encodedJsonHeader = parts[0]
                // The decoded header is unused; decoding only checks it is valid Base64
                decodeBase64Url(encodedJsonHeader)
                val jsonBody = decodeBase64Url(parts[1])
                // Reading parts[2] makes a token with fewer than three parts fail here and return
                // null.
                val encodedJsonSignature = parts[2]
                return JsonCodec.json.decodeFromString<JwtModel>(jsonBody)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
