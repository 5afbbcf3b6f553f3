/*
 * Passes a raw property value through as a Boolean by a plain cast, with no conversion.
 */
package com.meldaro.uptime.vmware.configuration;

public class BooleanProperty extends VmwareProperty {

	@Override
	public Boolean convert(Object rawValue) {
		return (Boolean)rawValue;
	}
	
}
