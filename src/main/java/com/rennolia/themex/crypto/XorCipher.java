package com.rennolia.themex.crypto;

/**
 * XORs the data with every byte of the key in turn.
 */
public final class XorCipher {
    /**
     * Equals one XOR with all key bytes combined; an empty key returns data unchanged.
     */
    public static byte[] xor(byte[] data, byte[] key) {
        for (int keyIndex = 0; keyIndex < key.length; ++keyIndex) {
            byte keyByte = key[keyIndex];
            byte[] result = new byte[data.length];

            for (int i = 0; i < data.length; ++i) {
                result[i] = (byte) (data[i] ^ keyByte);
            }

            data = result;
        }

        return data;
    }
}
