/*
 * Encrypts and decrypts strings with password-based PBEWithMD5AndDES, using a fixed password, the
 * device's ANDROID_ID as salt and 20 iterations, with the ciphertext carried as Base64. A fresh
 * key and cipher are built on every call, so the object keeps no state beyond these constants.
 * Text encrypted here decrypts only with the same password and device ID. Both methods report any
 * exception to CrashReporter and return null.
 */
package app.ui.util

import am.quanoza.main.presentation.GGApp
import android.provider.Settings
import android.util.Base64
import analytics.CrashReporter
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.PBEParameterSpec

object PasswordCipher {

    private val pass = "PBE_PASSWORD_PLACEHOLDER".toCharArray()

    /**
     * Read once, when the object is first initialized.
     */
    private val deviceID = Settings.Secure.getString(
        GGApp.getInstance().contentResolver, Settings.Secure.ANDROID_ID
    )

    fun encrypt(plainText: String?): String? {
        try {
            // A null input is encrypted as zero bytes, so it gives the same result as an empty
            // string.
            val plainTextBytes = plainText?.toByteArray(StandardCharsets.UTF_8) ?: byteArrayOf()
            val factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val key = factory.generateSecret(PBEKeySpec(pass))
            val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
            pbeCipher.init(
                Cipher.ENCRYPT_MODE,
                key,
                PBEParameterSpec(deviceID.toByteArray(StandardCharsets.UTF_8), 20)
            )
            return String(
                Base64.encode(pbeCipher.doFinal(plainTextBytes), Base64.NO_WRAP),
                StandardCharsets.UTF_8
            )
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }
        return null
    }

    fun decrypt(encrypted: String?): String? {
        // An empty string returns empty at once, without touching the cipher.
        if (encrypted == "") return ""
        try {
            val encryptedBytes = encrypted?.let { Base64.decode(it, Base64.DEFAULT) } ?: byteArrayOf()
            val factory = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
            val key = factory.generateSecret(PBEKeySpec(pass))
            val pbeCipher = Cipher.getInstance("PBEWithMD5AndDES")
            pbeCipher.init(
                Cipher.DECRYPT_MODE,
                key,
                PBEParameterSpec(deviceID.toByteArray(StandardCharsets.UTF_8), 20)
            )
            return String(pbeCipher.doFinal(encryptedBytes), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }
        return null
    }

}
