/*
 * Unchecked exception whose message is the clashing name followed by "is not unique".
 */
package com.meldaro.uptime.base.entity.sla;

@SuppressWarnings("serial")
public class NameNotUniqueException extends RuntimeException {
	public NameNotUniqueException(String name) {
		super(name + " is not unique");
	}
}
