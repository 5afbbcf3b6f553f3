/*
 * Anything that reports a name, which NamedCommandLookup uses as the key for storing and finding
 * it.
 */
package com.meldaro.uptime.dataservice;

public interface NameableCommand {
	public String getName();
}
