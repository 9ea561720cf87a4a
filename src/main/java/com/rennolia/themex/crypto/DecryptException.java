/*
 * Checked exception type, built with or without a detail message.
 */
package com.rennolia.themex.crypto;

public final class DecryptException extends Exception {
    public DecryptException() {
        super();
    }

    public DecryptException(String message) {
        super(message);
    }
}
