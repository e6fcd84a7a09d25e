package com.evsanor.dravino.android.core.hotzone.scanners.bloomfilter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;


/**
 * The hotzone Wi-Fi filter as the service sends it: hex text of a pybloom BloomFilter file
 * (capacity 100, error rate 0.01: 7 slices of 137 bits, MD5 hashing) holding three MAC
 * addresses written as decimal numbers.
 */
public class BloomFilterTest {

    private static final String FILTER_HEX = "7b14ae47e17a843f0700000000000000890000000000000064000000000000000300000000000000"
            + "00000000000000000000000002010080001000000400800000000000000000000000000000000000"
            + "00008000010100000000000000000000000000000200000000000040400000000000000000000000"
            + "80000050000000000000000008020000020000000000010000010000000000000004000000000000";

    @Test
    public void addedAddressesAreFoundAndOthersAreNot() throws Exception {
        BloomFilter filter = BloomFilter.load(BinAscii.unhexlify(FILTER_HEX));

        assertTrue(filter.contains("20015998343868"));
        assertTrue(filter.contains("11259375"));
        assertTrue(filter.contains("281474976710655"));
        assertFalse(filter.contains("1"));
        assertFalse(filter.contains("42"));
        assertFalse(filter.contains("123456789"));
    }


}
