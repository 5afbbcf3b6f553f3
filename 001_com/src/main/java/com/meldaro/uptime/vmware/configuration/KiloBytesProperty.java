package com.meldaro.uptime.vmware.configuration;

/**
 * Long property whose reading is divided by 1024, so a kilobyte count comes back in megabytes.
 */
public class KiloBytesProperty extends LongProperty {
		
	public KiloBytesProperty(String propertyName) {
		super(propertyName);
	}
	
	/** 
	 * Reads a value in kilobytes
	 * and converts it into megabytes.
	 */
	@Override
	public Long getValue() {
		Long val = super.getValue();
		// Null and -1 pass through unchanged, so an unset reading is not divided.
		if(!valueSet(val)) {
			return val;
		} else {
			return val / 1024;
		}
	}
	
	private boolean valueSet(Long val) {
		return val != null && val != -1L;
	}

}
