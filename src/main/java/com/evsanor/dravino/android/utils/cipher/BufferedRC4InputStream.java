package com.evsanor.dravino.android.utils.cipher;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a stream encrypted with RC4 under the given key (from its first byte), buffered. */
public class BufferedRC4InputStream extends BufferedInputStream {
    private final RC4 mCipher;

    public BufferedRC4InputStream(InputStream in, int bufferSize, byte[] key) {
        super(in, bufferSize);
        mCipher = new RC4(key);
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n <= 0 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        if (n > 0) {
            mCipher.decrypt(buffer, offset, buffer, offset, n);
        }
        return n;
    }

    /** Skipped bytes still move the keystream on, so they are read and decrypted. */
    @Override
    public long skip(long n) throws IOException {
        byte[] scratch = new byte[(int) Math.min(n, 8192)];
        long skipped = 0;
        while (skipped < n) {
            int r = read(scratch, 0, (int) Math.min(scratch.length, n - skipped));
            if (r <= 0) {
                break;
            }
            skipped += r;
        }
        return skipped;
    }

    @Override
    public boolean markSupported() {
        return false;
    }
}
