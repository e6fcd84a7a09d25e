package com.evsanor.dravino.android.core.hotzone.scanners.bloomfilter;

import java.io.InvalidObjectException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The set of hotspot Wi-Fi MAC addresses (decimal strings) that the service sends for hotzone
 * detection, in the file layout of Python's pybloom BloomFilter: a little-endian header
 * (double error rate, then unsigned 64-bit slice count, bits per slice, capacity and count)
 * followed by the bits, most significant bit first. Each key sets one bit in every slice; the
 * bit positions come from salted digests of the UTF-8 key, split into 16-, 32- or 64-bit words
 * depending on the slice size. contains may answer true for a key never added, never false for
 * one that was.
 */
public class BloomFilter {

    private static final int HEADER_SIZE = 8 + 4 * 8;

    private final int numSlices;
    private final long bitsPerSlice;
    private final byte[] bits;
    private final String algorithm;
    private final int chunkSize;
    private final byte[][] salts;

    private BloomFilter(int numSlices, long bitsPerSlice, byte[] bits) throws NoSuchAlgorithmException {
        this.numSlices = numSlices;
        this.bitsPerSlice = bitsPerSlice;
        this.bits = bits;
        chunkSize = bitsPerSlice >= (1L << 31) ? 8 : bitsPerSlice >= (1L << 15) ? 4 : 2;
        long totalHashBits = 8L * numSlices * chunkSize;
        algorithm = totalHashBits > 384 ? "SHA-512" : totalHashBits > 256 ? "SHA-384"
                : totalHashBits > 160 ? "SHA-256" : totalHashBits > 128 ? "SHA-1" : "MD5";
        int wordsPerDigest = MessageDigest.getInstance(algorithm).getDigestLength() / chunkSize;
        int numSalts = (numSlices + wordsPerDigest - 1) / wordsPerDigest;
        salts = new byte[numSalts][];
        for (int i = 0; i < numSalts; i++) {
            byte[] index = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array();
            MessageDigest inner = MessageDigest.getInstance(algorithm);
            salts[i] = inner.digest(index);
        }
    }

    public static BloomFilter load(byte[] data) throws InvalidObjectException {
        if (data == null || data.length < HEADER_SIZE) {
            throw new InvalidObjectException("Bloom filter data too short");
        }
        ByteBuffer header = ByteBuffer.wrap(data, 0, HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.getDouble();
        long numSlices = header.getLong();
        long bitsPerSlice = header.getLong();
        if (numSlices <= 0 || bitsPerSlice <= 0 || numSlices * bitsPerSlice > 8L * (data.length - HEADER_SIZE)) {
            throw new InvalidObjectException("Bloom filter header does not match its data");
        }
        byte[] bits = new byte[data.length - HEADER_SIZE];
        System.arraycopy(data, HEADER_SIZE, bits, 0, bits.length);
        try {
            return new BloomFilter((int) numSlices, bitsPerSlice, bits);
        } catch (NoSuchAlgorithmException e) {
            InvalidObjectException error = new InvalidObjectException(e.getMessage());
            error.initCause(e);
            throw error;
        }
    }

    public boolean contains(String key) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        int slice = 0;
        try {
            for (byte[] salt : salts) {
                // The digest covers the salt (the digest of the salt index) followed by the key.
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                digest.update(salt);
                digest.update(keyBytes);
                ByteBuffer words = ByteBuffer.wrap(digest.digest()).order(ByteOrder.LITTLE_ENDIAN);
                while (words.remaining() >= chunkSize && slice < numSlices) {
                    long word = chunkSize == 8 ? words.getLong() : chunkSize == 4
                            ? words.getInt() & 0xffffffffL : words.getShort() & 0xffffL;
                    long bit = slice * bitsPerSlice + Long.remainderUnsigned(word, bitsPerSlice);
                    if ((bits[(int) (bit >>> 3)] & (0x80 >>> (bit & 7))) == 0) {
                        return false;
                    }
                    slice++;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
        return true;
    }
}
