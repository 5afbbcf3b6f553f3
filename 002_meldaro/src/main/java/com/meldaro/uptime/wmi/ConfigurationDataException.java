/*
 * Signals that collected WMI configuration data is incomplete or unusable, optionally keeping an
 * underlying cause.
 */
package com.meldaro.uptime.wmi;

public class ConfigurationDataException extends Exception {

	public ConfigurationDataException(String message, Exception e) {
        super(message, e);
    }

	public ConfigurationDataException(String message) { super(message); }

}
