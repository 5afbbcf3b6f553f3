package com.meldaro.uptime.vmware.configuration;

/**
 * Long property whose reading is divided by 1024, so a byte count comes back in kilobytes.
 */
public class BytesProperty extends LongProperty {
		
	public BytesProperty(String propertyName) {
		super(propertyName);
	}
	
	/** 
	 * Reads a value in bytes
	 * and converts it into kilobytes.
	 */
	@Override
	public Long getValue() {
		Long val = super.getValue();
		// Null and -1 pass through unchanged, so a missing or unset reading is not divided.
		if(!valueSet(val)) {
			return val;
		} else {
			// Integer division truncates, for example 1536 bytes gives 1.
			return val / 1024;
		}
	}
	
	private boolean valueSet(Long val) {
		return val != null && val != -1L;
	}

}
