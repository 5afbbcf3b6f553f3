/*
 * Scales a Long property up by 1024, so 512 becomes 524288.
 */
package com.meldaro.uptime.vmware.configuration;

public class MegaBytesProperty extends LongProperty {

	public MegaBytesProperty(String propertyName) {
		super(propertyName);
	}

	/** 
	 * Returns value in megabytes.
	 * Converts value into kilobytes.
	 */
	@Override
	public Long getValue() {
		Long val = super.getValue();
		// Null and -1, which valueSet treats as unset, pass through unscaled.
		if(!valueSet(val)) {
			return val;
		}
		return val * 1024;
	}

	private boolean valueSet(Long val) {
		return val != null && val != -1L;
	}

}
