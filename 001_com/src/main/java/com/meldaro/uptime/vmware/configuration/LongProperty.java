package com.meldaro.uptime.vmware.configuration;

public class LongProperty extends VmwareProperty {

	public LongProperty(String propertyName) {
		super(propertyName);
	}
	
	/**
	 * Sometimes the value given is not a long but a int or a short,
	 * so we will need to convert it before returning the result.
	 */
	@Override
	public Long getValue() {
		// Widens Integer and Short readings to Long; any other non-Long type still fails the cast.
		if(value instanceof Integer) {
			return ((Integer) value).longValue();
		} else if(value instanceof Short) {
			return ((Short) value).longValue();
		}
		return (Long) value;
	}
}
