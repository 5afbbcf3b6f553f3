/*
 * Signals a failed WMI connection, with a default message unless one is given. The wrapping
 * constructor keeps the cause.
 */
package com.meldaro.uptime.wmi;

public class WmiConnectionException extends Exception {

    public WmiConnectionException() {
        super("Unable to connect to the server via WMI.");
    }

    public WmiConnectionException(String message) {
        super(message);
    }
    
    public WmiConnectionException(Exception e) {
        super("Unable to connect to the server via WMI.", e);
    }

}
