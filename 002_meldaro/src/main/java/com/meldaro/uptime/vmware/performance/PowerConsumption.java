/*
 * Holds one sample's power use in watts; a null reading marks the instance as invalid.
 */
package com.meldaro.uptime.vmware.performance;

public class PowerConsumption implements VmwarePerformanceSampleChild {
	
	private Long sampleId;
	private Long wattsUsed;

	public Long getSampleId() {
		return sampleId;
	}

	@Override
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

	public Long getWattsUsed() {
		return wattsUsed;
	}

	public void setWattsUsed(Long wattsUsed) {
		this.wattsUsed = wattsUsed;
	}

	public boolean isValid() {
		return wattsUsed != null;
	}
	
	/**
	 * A null own value starts at 0, while a null or invalid other is ignored. For example, null
	 * plus 120 gives 120, and null plus null gives 0, so after any add call this instance is
	 * valid.
	 */
	public void add(PowerConsumption otherPower) {
		if (wattsUsed == null) {
			wattsUsed = 0L;
		}
		
		if (otherPower != null) {
			Long otherUsed = otherPower.wattsUsed;
			if (otherPower.isValid()) {
				wattsUsed += otherUsed;
			}
		}
		
	}
		
}
