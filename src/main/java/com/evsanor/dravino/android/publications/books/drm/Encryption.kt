/*
 * Unlocks a license for the current client and decrypts book resources with the license's content
 * key. Construction derives a per-client AES key as an HMAC-SHA256 of the client number, keyed
 * with the Base64-decoded master key. It then checks the license by decrypting its key check and
 * comparing the result with the license id, and after that decrypts the content key.
 * decryptResource decrypts with that content key and can inflate the result afterwards.
 */
package com.evsanor.dravino.android.publications.books.drm

import android.util.Base64

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GeneralInfo

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class Encryption @Throws(IllegalArgumentException::class) constructor(
        private val license: License, 
        private val generalInfo: GeneralInfo,
        private val keyStorage: EncryptionKeyStorage
) {
    /**
     * Set only by checkLicense during init; a failed check throws before any resource can be
     * decrypted.
     */
    private lateinit var contentKey: ByteArray

    init {
        checkLicense()
    }

    @Throws(IllegalArgumentException::class)
    private fun checkLicense() {
        val bookKey = Base64.decode(keyStorage.bookMasterKey, Base64.DEFAULT)
        val secretKeySpec = SecretKeySpec(bookKey, "HmacSHA256")
        val mac = Mac.getInstance(secretKeySpec.algorithm)
        mac.init(secretKeySpec)
        // The MAC output is 32 bytes, so the derived user key serves as an AES-256 key.
        val userKey = mac.doFinal(generalInfo.clientNumber.toString().toByteArray())
        val keyCheckBuffer = Base64.decode(license.encryption.userKey.keyCheck, Base64.NO_WRAP)
        val keyCheck = decipher(keyCheckBuffer, userKey)
        val keyCheckString = String(keyCheck, Charset.defaultCharset())
        // A mismatch means the license does not match this client number and master key, and
        // construction fails.
        if (keyCheckString != license.id) {
            throw IllegalArgumentException("Invalid license")
        }
        val encryptedValue = Base64.decode(license.encryption.contentKey.encryptedValue, Base64.NO_WRAP)
        contentKey = decipher(encryptedValue, userKey)
    }

    // The first 16 bytes are the IV; the padding length is taken from the last decrypted byte.
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    private fun decipher(encryptedValue: ByteArray, masterKey: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        val parameterSpec = IvParameterSpec(encryptedValue, 0, 16)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(masterKey, "AES"), parameterSpec)
        // With NoPadding, the data after the IV must be a whole number of 16-byte blocks. For
        // example, a 48-byte input decrypts 32 bytes, and if the last byte is 5 the result keeps
        // 27.
        val paddedValue = cipher.doFinal(encryptedValue, 16, encryptedValue.size - 16)
        return paddedValue.copyOfRange(0, paddedValue.size - paddedValue.last())
    }

    fun decryptResource(resource: InputStream, compressed: Boolean): ByteArray {
        val encrypted = resource.readBytes()
        val decrypted = decipher(encrypted, contentKey)
        return if (!compressed) {
            decrypted
        } else {
            // True selects raw deflate data, with no zlib header or checksum.
            val inflater = Inflater(true)
            inflater.setInput(decrypted)
            val output = ByteArrayOutputStream(decrypted.size)
            output.use { bos ->
                val buffer = ByteArray(1024)
                try {
                    while (!inflater.finished()) {
                        val count = inflater.inflate(buffer)
                        // Without this check, a truncated stream would make inflate return 0 each
                        // time and the loop would never end.
                        if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                            throw DataFormatException("Incomplete deflate stream")
                        }
                        bos.write(buffer, 0, count)
                    }
                } finally {
                    // Frees the inflater's native memory even when inflating throws.
                    inflater.end()
                }
            }
            output.toByteArray()
        }
    }
}
