package com.evsanor.dravino.android.core.hotzone.scanners.bloomfilter;

/**
 * Hex text to bytes, as the service sends binary data ("0aff" gives {0x0a, 0xff}).
 */
public final class BinAscii {

    private BinAscii() {
    }

    public static byte[] unhexlify(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
