package com.meldaro.uptime.base.command.helper;

/**
 * 
 * Exception to be thrown when an error is encountered during the Add's portion
 * of Add and Discovery. It expects the error message to be safe to display to
 * the user.
 * 
 */
public class AddSystemException extends Exception {

    /**
     * The message may be shown to the user as is, so it must be readable and free of internal
     * detail.
     */
    public AddSystemException(String string) {
        super(string);
    }

    public AddSystemException(String string, Exception uhe) {
        super(string, uhe);
    }
}
