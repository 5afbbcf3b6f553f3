/*
 * Contract for testing whether a named host can be reached, giving true or false.
 */
package com.meldaro.uptime.erdc.communication;

public interface ConnectionValidator {

	public abstract boolean canConnect(String hostname);

}
