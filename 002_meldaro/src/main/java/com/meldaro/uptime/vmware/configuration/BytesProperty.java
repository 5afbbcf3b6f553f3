/*
 * Converts a raw byte count to kilobytes by dividing LongProperty's result by 1024.
 */
package com.meldaro.uptime.vmware.configuration;

public class BytesProperty extends LongProperty {

	@Override
	public Long convert(Object rawValue) {
		Long val = super.convert(rawValue);
		// Null and -1 are returned as they are, so -1 is not divided down to 0.
		if(!valueSet(val)) return val;
		
		// Integer division truncates, so 2047 becomes 1 and 2048 becomes 2.
		return val / 1024;
	}

	private boolean valueSet(Long val) {
		return val != null && val != -1L;
	}

}
