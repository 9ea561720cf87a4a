/*
 * Checks XorCipher.xor with a two-byte key, a round trip and an empty key.
 */
package com.rennolia.themex.crypto;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class XorCipherTest {
    @Test
    public void xorsWithEachKeyByteInTurn() {
        byte[] data = {0x00, 0x0F, (byte) 0xF0, 0x55};
        byte[] key = {0x01, 0x10};
        // Each expected byte is the data byte XORed with 0x01 and then 0x10, so with 0x11: for
        // example, 0xF0 gives 0xE1.
        assertArrayEquals(new byte[] {0x11, 0x1E, (byte) 0xE1, 0x44}, XorCipher.xor(data, key));
        assertArrayEquals(data, XorCipher.xor(XorCipher.xor(data, key), key));
        assertArrayEquals(data, XorCipher.xor(data, new byte[0]));
    }
}
