/*
 * Builds an encrypted token string for an operation. getAppToken joins the operation name, the
 * primary service's account and activation numbers, and the current UTC time with commas. generate
 * encrypts that text with AES/CBC/PKCS5Padding under the companion's fixed key and IV. It then
 * Base64-encodes the result URL-safe, unwrapped and without padding.
 */
package com.evsanor.dravino.android.oem.authentication

import android.util.Base64
import com.evsanor.dravino.android.core.ServiceManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class KymAuthenticationToken(
        private val serviceManager: ServiceManager
) {

    enum class OPERATIONS(val value: String) {
        BUY("BUY"), WEBVIEW("WEBVIEW")
    }

    companion object {
        val AUTH_TOKEN_KEY = "REPLACE_WITH_32_BYTE_AES_KEY_000".toByteArray(Charsets.UTF_8)
        val ZERO_INITIAL_VECTOR = byteArrayOf(
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0
        )
    }

    /**
     * AES keys must be 16, 24 or 32 bytes and the CBC IV 16 bytes, otherwise init throws.
     */
    private fun encryptAES(key: ByteArray, input: ByteArray, initialVector: ByteArray): ByteArray {
        val secretKeySpec = SecretKeySpec(key, "AES")
        val ivParameterSpec = IvParameterSpec(initialVector)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
                Cipher.ENCRYPT_MODE,
                secretKeySpec,
                ivParameterSpec
        )
        return cipher.doFinal(input)
    }

    fun generate(operation: OPERATIONS): String {
        // Ciphertext is padded to a multiple of 16 bytes, so a 50-byte token becomes 64 bytes and
        // encodes to 86 characters.
        return String(Base64.encode(encryptAES(
                AUTH_TOKEN_KEY,
                getAppToken(operation).toByteArray(Charsets.UTF_8),
                ZERO_INITIAL_VECTOR
        ),
                Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        ))
    }

    fun getAppToken(operation: OPERATIONS): String {
        val service = serviceManager.primaryService
        // With no primary service, both numbers are null and appear as the text null in the token.
        val accountNumber = service?.accountNumber
        val activationNumber = service?.activationNumber
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val currentDate = simpleDateFormat.format(Date())

        return operation.value + "," + accountNumber + "," + activationNumber + "," + currentDate
    }
}
