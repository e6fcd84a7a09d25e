/*
 * Builds an encrypted archive of the app's logs. Reading logs runs packLogs inside a Single: it
 * zips a logcat dump together with the files in the internal logs folder into a temporary file,
 * AES-encrypts that zip into the cache logs folder with a key derived from the device id, and then
 * deletes the temporary zip. LoggerEncyptor handles both directions, so the same id decrypts the
 * result.
 */
package com.evsanor.dravino.android.core.logger

import com.evsanor.dravino.android.core.DataStorageHelper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.file.FileUtil
import com.evsanor.dravino.android.utils.misc.Extensions
import io.reactivex.Single
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Date
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object LogPacker {

    private fun isLogFile(file: File, name: String): Boolean {
        // Keeps the log0 to log2 files written by FileLoggerTree and skips their lck lock files.
        return name.startsWith("log") && !name.contains("lck")
    }

    val logs : Single<File>
        get() {
            // fromCallable defers packLogs, so each read of logs builds a new Single that packs
            // afresh when it runs.
            return Extensions.asyncIo(Single.fromCallable {
            packLogs()
        })
    }

    private fun packLogs(): File {
        val packedFile = File(DataStorageHelper.getInternalDir(ServiceLocator.getInstance().context), System.currentTimeMillis().toString() + "")
        packedFile.deleteOnExit()

        ZipOutputStream(BufferedOutputStream(FileOutputStream(packedFile))).use { zos ->

            BufferedInputStream(Runtime.getRuntime().exec("logcat -d -v long").inputStream).use {
                // logcat -d dumps the current buffer and exits, so this stream ends and the entry
                // is complete.
                FileUtil.addStream(zos, "logcat", it)
            }
            val logdir = File(DataStorageHelper.getInternalDir(ServiceLocator.getInstance().context), "logs")
            // list returns null when the folder is missing, and in that case the archive holds
            // only logcat.
            logdir.list { file, name -> isLogFile(file, name) }
                    ?.forEach {
                        FileInputStream(File(logdir, it)).use { input -> FileUtil.addStream(zos, it, input) }
                    }
        }

        val logFolder = DataStorageHelper.getCacheDir("logs")

        val encyptedLogFile = File(logFolder, "Logs ${Date()}")
        try {
            LoggerEncyptor().encrypt(packedFile, encyptedLogFile, true, ServiceLocator.getInstance().generalInfo.deviceId)
        } finally {
            packedFile.delete()
        }

        encyptedLogFile.deleteOnExit()
        return encyptedLogFile
    }

    class LoggerEncyptor {
        private fun createCipher(key: ByteArray, encrypt: Boolean): Cipher {
            try {
                val c = Cipher.getInstance("AES/CBC/PKCS5Padding")
                // The MD5 digest is exactly 16 bytes, so it serves both as the AES-128 key and as
                // the IV.
                val iv = IvParameterSpec(key, 0, 16)
                c.init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), iv)
                return c
            } catch (t: Throwable) {
                throw RuntimeException(t)
            }

        }

        private fun encryptStream(sourceStream: InputStream, destinationStream: OutputStream, encrypt: Boolean, password: String?) {
            try {
                val md5 = MessageDigest.getInstance("MD5")
                // A null password becomes the text null here, so it still produces a key.
                val s = password + SOLT
                val bytes = s.toByteArray(Charset.forName("UTF-8"))

                md5.update(bytes)
                val key = md5.digest()

                val c = createCipher(key, encrypt)
                val buffer = ByteArray(10240)
                var len: Int
                if (encrypt) {
                    // Closing the cipher stream writes the final padded block and closes
                    // destinationStream as well.
                    CipherOutputStream(destinationStream, c).use {
                        do {
                            len = sourceStream.read(buffer)
                            if (len > 0) {
                                it.write(buffer, 0, len)
                                it.flush()
                            }
                        } while (len > 0)
                    }

                } else {
                    CipherInputStream(sourceStream, c).use {
                        do {
                            len = it.read(buffer)
                            if (len > 0) {
                                destinationStream.write(buffer, 0, len)
                            }
                        } while (len > 0)
                    }
                }
            } catch (t: Throwable) {
                // Every failure, including I/O errors, surfaces as a RuntimeException rather than
                // the declared IOException.
                throw RuntimeException(t)
            }

        }

        /**
         * With encrypt set to false, the same call decrypts, provided the same password is given.
         */
        @Throws(IOException::class)
        fun encrypt(source: File?, destination: File?, encrypt: Boolean, password: String?) {
            FileInputStream(source).use { fis ->
                FileOutputStream(destination).use { fos ->
                    encryptStream(fis, fos, encrypt, password)
                    fos.flush()
                }
            }
        }

        companion object {

            private const val SOLT = "SALT_PLACEHOLDER"
        }
    }
}
