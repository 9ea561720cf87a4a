/*
 * A checked exception that carries no message or cause.
 */
package com.rennolia.themex.model;

public final class ThemeLoadException extends Exception {

    public ThemeLoadException()
    {
        super();
    }
}
