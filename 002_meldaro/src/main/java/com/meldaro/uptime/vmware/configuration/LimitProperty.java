/*
 * Wraps another VmwareProperty and forwards each conversion to it unchanged. Each subclass chooses
 * the wrapped converter in its constructor.
 */
package com.meldaro.uptime.vmware.configuration;

public abstract class LimitProperty extends VmwareProperty {

	/**
	 * Set once at construction; if it is null, convert throws NullPointerException.
	 */
	private final VmwareProperty underlyingProperty;
	
	public LimitProperty(VmwareProperty underlyingProperty) {
		this.underlyingProperty = underlyingProperty;
	}
		
	@Override
	public Object convert(Object rawValue) {
		return underlyingProperty.convert(rawValue);
	}

}
