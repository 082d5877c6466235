/*
 * Checked exception whose only constructor always takes both a message and a cause and hands them
 * straight to Exception.
 */
package com.su.slytherin.terraria.player;

/**
 * Thrown when player data can't be parsed into a {@link Player}.
 */
public class ParseException extends Exception {

    private static final long serialVersionUID = 6315823419094726214L;

    public ParseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
