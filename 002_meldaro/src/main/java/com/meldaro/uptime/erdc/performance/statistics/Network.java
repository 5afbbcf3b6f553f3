/*
 * A network interface sample holding byte, collision and error counters for one interface. It
 * carries both its own id and the id of the sample it belongs to.
 */
package com.meldaro.uptime.erdc.performance.statistics;

public class Network implements PerformanceSampleChild, NameableDeviceSample {

	private Long id = null;
	private String interfaceName = null;
	private Long inBytes = null;
	private Long outBytes = null;
	private Long collisions = null;
	private Long inErrors = null;
	private Long outErrors = null;
	/**
	 * Filled through the PerformanceSampleChild contract, which links this row to its parent
	 * sample.
	 */
	private Long sampleId = null;

	public Long getSampleId() {
		return sampleId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCollisions() {
		return collisions;
	}

	public void setCollisions(Long collisions) {
		this.collisions = collisions;
	}

	public Long getInBytes() {
		return inBytes;
	}

	public void setInBytes(Long inBytes) {
		this.inBytes = inBytes;
	}

	public Long getInErrors() {
		return inErrors;
	}

	public void setInErrors(Long inErrors) {
		this.inErrors = inErrors;
	}

	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public Long getOutBytes() {
		return outBytes;
	}

	public void setOutBytes(Long outBytes) {
		this.outBytes = outBytes;
	}

	public Long getOutErrors() {
		return outErrors;
	}

	public void setOutErrors(Long outErrors) {
		this.outErrors = outErrors;
	}

	/**
	 * No other code in this class changes sampleId, so it stays null until this is called.
	 */
	@Override
	public void setSampleId(Long sampleId) {
		this.sampleId = sampleId;
	}

	@Override
	public String getName() {
		return this.getInterfaceName();
	}

}
