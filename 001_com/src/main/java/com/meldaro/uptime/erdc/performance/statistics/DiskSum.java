/*
 * Holds one sample's disk totals: the same six counters as a per-disk row but without a disk name,
 * each a nullable Long that stays null until set. DiskSumMetaData maps these properties by name
 * onto performance_disk_total, where sampleId is the primary key. A DiskSum therefore has no id of
 * its own, and at most one row exists per sample.
 */
package com.meldaro.uptime.erdc.performance.statistics;

public class DiskSum implements PerformanceSampleChild {
	private Long sampleId = null;
	private Long percentTimeBusy = null;
	private Long averageQueuedRequests = null;
	private Long readWritePerSecond = null;
	private Long blocksPerSecond = null;
	private Long averageWaitTime = null;
	private Long averageServiceTime = null;

	public Long getSampleId() {
		return sampleId;
	}
	
	/**
	 * Overrides the PerformanceSampleChild setter, so code that handles sample children
	 * generically can stamp the owning sample's id here; for this type that id is also the row
	 * key.
	 */
	@Override
	public void setSampleId(final Long sampleId) {
		this.sampleId = sampleId;
	}
	
	public Long getAverageQueuedRequests() {
		return averageQueuedRequests;
	}
	public void setAverageQueuedRequests(Long averageQueuedRequests) {
		this.averageQueuedRequests = averageQueuedRequests;
	}
	public Long getAverageServiceTime() {
		return averageServiceTime;
	}
	public void setAverageServiceTime(Long averageServiceTime) {
		this.averageServiceTime = averageServiceTime;
	}
	public Long getAverageWaitTime() {
		return averageWaitTime;
	}
	public void setAverageWaitTime(Long averageWaitTime) {
		this.averageWaitTime = averageWaitTime;
	}
	public Long getBlocksPerSecond() {
		return blocksPerSecond;
	}
	public void setBlocksPerSecond(Long blocksPerSecond) {
		this.blocksPerSecond = blocksPerSecond;
	}
	public Long getPercentTimeBusy() {
		return percentTimeBusy;
	}
	public void setPercentTimeBusy(Long percentTimeBusy) {
		this.percentTimeBusy = percentTimeBusy;
	}
	public Long getReadWritePerSecond() {
		return readWritePerSecond;
	}
	public void setReadWritePerSecond(Long readWritePerSecond) {
		this.readWritePerSecond = readWritePerSecond;
	}

}
