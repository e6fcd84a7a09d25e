package com.evsanor.dravino.android.utils.cipher;

/**
 * The RC4 stream cipher: a keystream from the key, XORed with the data. Encryption and decryption
 * are the same operation; the state moves on with every byte, so one instance handles one stream
 * from its start.
 */
public class RC4 {
    private final int[] mState = new int[256];
    private int mI;
    private int mJ;

    public RC4(byte[] key) {
        for (int i = 0; i < 256; i++) {
            mState[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + mState[i] + (key[i % key.length] & 0xFF)) & 0xFF;
            swap(i, j);
        }
    }

    public void decrypt(byte[] in, int inOffset, byte[] out, int outOffset, int length) {
        for (int k = 0; k < length; k++) {
            mI = (mI + 1) & 0xFF;
            mJ = (mJ + mState[mI]) & 0xFF;
            swap(mI, mJ);
            int keyByte = mState[(mState[mI] + mState[mJ]) & 0xFF];
            out[outOffset + k] = (byte) (in[inOffset + k] ^ keyByte);
        }
    }

    public void encrypt(byte[] in, int inOffset, byte[] out, int outOffset, int length) {
        decrypt(in, inOffset, out, outOffset, length);
    }

    private void swap(int a, int b) {
        int t = mState[a];
        mState[a] = mState[b];
        mState[b] = t;
    }
}
