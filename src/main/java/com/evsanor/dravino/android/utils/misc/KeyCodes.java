/*
 * Holds a process-wide remapping of hardware key codes, loaded from a text file and consulted for
 * each key event. Loading and lookup lock the same map, so a lookup waits while a reload is in
 * progress.
 */
package com.evsanor.dravino.android.utils.misc;

import android.util.SparseIntArray;
import android.view.KeyEvent;

import com.evsanor.dravino.android.utils.file.FileUtil;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class KeyCodes {
    private static final SparseIntArray sMapKeys = new SparseIntArray();

    public static int getKeyCode(KeyEvent event) {
        synchronized (sMapKeys) {
            // SparseIntArray returns 0 for an absent key, so 0 means unmapped and the event's own
            // code is returned.
            int keycode = sMapKeys.get(event.getKeyCode());
            return keycode == 0? event.getKeyCode(): keycode;
        }
    }

    public static void loadKeys(File file) {
        if (!file.exists() || file.length() <= 0)
            return;

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));

            synchronized (sMapKeys) {
                // The old mapping is cleared before parsing. A missing or empty file returns
                // earlier and keeps the old mapping, while an unparsable number stops the loop and
                // keeps the lines read so far.
                sMapKeys.clear();

                String line;
                while ((line = br.readLine()) != null) {
                    // A line such as "KEYCODE_ENTER = 23;" loses its semicolon and splits into a
                    // name and a raw code, and raw code 23 is then mapped to KeyEvent's code for
                    // KEYCODE_ENTER. Names KeyEvent does not recognise give 0 and are skipped.
                    line = line.replace(";", "").trim();
                    String[] tokens = line.split("=");
                    if (tokens.length == 2) {
                        int keyCode = KeyEvent.keyCodeFromString(tokens[0].trim());
                        if (keyCode != 0)
                            sMapKeys.put(Integer.parseInt(tokens[1].trim()), keyCode);
                    }
                }
            }

        } catch (Throwable t) {
            Timber.e(t);
        } finally {
            FileUtil.closeStream(br);
        }
    }
}
