/*
 * Holds one network interface's counters from a sample: bytes in and out, collisions and error
 * counts, each a nullable Long. It has its own id besides the sampleId that generic sample code
 * sets through PerformanceSampleChild. LegacyDataConverter fills only the interface name and
 * counters, leaving id and sampleId null until other code assigns them.
 */
package com.meldaro.uptime.erdc.performance.statistics;

public class Network implements PerformanceSampleChild {

	private Long id = null;
	private String interfaceName = null;
	private Long inBytes = null;
	private Long outBytes = null;
	private Long collisions = null;
	private Long inErrors = null;
	private Long outErrors = null;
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
	@Override
	public void setSampleId(final Long sampleId) {
		this.sampleId = sampleId;
	}

}
