/*
 * Checked exception for WMI connection failures, with a generic default message or a
 * caller-supplied one.
 */
package com.meldaro.uptime.wmi;

public class WmiConnectionException extends Exception {
    public WmiConnectionException() {
        super("Unable to connect to the server via WMI.");
    }

    public WmiConnectionException(String message) {
        super(message);
    }
}
