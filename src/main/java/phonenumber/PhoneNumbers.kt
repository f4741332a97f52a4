/*
 * Strips a leading prefix and spaces from phone numbers, and checks validity with libphonenumber.
 * When no region is given, it falls back to a two-digit prefix test.
 */
package phonenumber

import analytics.CrashReporter
import com.google.i18n.phonenumbers.PhoneNumberUtil

object PhoneNumbers {

    fun normalizeNumber(phoneNumber: String): String {
        // phoneNumber[0] throws on an empty string. "0612" gives "612" and "+12 345" gives "345".
        // A "+" number shorter than five characters stays unchanged.
        val prefixNumber = when(phoneNumber[0].toString()) {
            "0" -> { phoneNumber.substring(1)  }
            "+" -> { if (phoneNumber.length >= 5) phoneNumber.substring(4) else phoneNumber }
            else -> { phoneNumber }
        }
        return prefixNumber.replace(" ".toRegex(), "")
    }

    fun isValidPhoneNumber(phoneNumber: String, countryCode: String): Boolean {
        return try {
            if (phoneNumber.isBlank())
                return false
            val phoneUtil = PhoneNumberUtil.getInstance()
            val number = phoneUtil.parse(phoneNumber, countryCode)
            if (phoneUtil.isValidNumber(number))
                true
            else if(phoneUtil.isPossibleNumber(number))
                true
            else {
                // Reached only when libphonenumber rejects the number. With an empty countryCode,
                // a normalized number starting with 33 or 44 is still accepted.
                val id = normalizeNumber(phoneNumber).take(2).toIntOrNull()
                when {
                    countryCode.isEmpty() -> {
                        if(id == 33 || id == 44) true
                        else false
                    }
                    else -> false
                }
            }
        } catch (exception: Exception) {
            // Parse failures are reported and treated as invalid.
            CrashReporter.recordException(exception)
            false
        }
    }
}
