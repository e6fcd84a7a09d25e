/*
 * Returns the password bytes recovered from the "manifest" entry of a ZipFile, or null when the
 * file, the entry or a usable second line is missing. Read failures are logged through Timber
 * instead of thrown, and the reader is closed on every path.
 */
package com.evsanor.dravino.android.utils.cipher;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {

    public static byte[] retrievePassword(ZipFile bookFile) {
        byte[] pwd = null;
        if (bookFile == null) {
            return null;
        }
        ZipEntry ze = bookFile.getEntry("manifest");
        if (ze == null) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(bookFile.getInputStream(ze)));
            reader.readLine();
            // The second manifest line is decrypted with an RC4 key built from parts of that line.
            String key = reader.readLine();
            // The key joins indexes 3–4 and 12–17 of the line, eight characters in all; a line
            // shorter than 18 characters throws before pwd is set, is logged, and yields null.
            String key2 = key.substring(3, 5) + key.substring(12, 18);
            RC4 cipher = new RC4(key2.getBytes());
            pwd = new byte[key.length()];
            cipher.decrypt(key.getBytes(), 0, pwd, 0, key.length());
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    Timber.e(e2);
                }
            }
        }
        return pwd;
    }
}
