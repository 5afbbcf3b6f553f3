/*
 * Holds the per-entity values the run queue accumulator reads: the interval, the violation
 * threshold, the entity id, the CPU count and the display name, with getters and setters only.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

public class EntityRunQueueSettings {
    /**
     * Minutes between samples; the accumulator multiplies flagged sample counts by this value.
     */
    private Integer intervalMins;
	private Double violationThreshold;
	private Long entityId;
	private Integer cpuCount;
	private String displayName;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Integer getCpuCount() {
		return cpuCount;
	}

	public void setCpuCount(Integer cpuCount) {
		this.cpuCount = cpuCount;
	}

	public Long getEntityId() {
		return entityId;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

    public Integer getIntervalMins() {
        return intervalMins;
    }

    public void setIntervalMins(Integer intervalMins) {
        this.intervalMins = intervalMins;
    }

	public Double getViolationThreshold() {
		return violationThreshold;
	}

	public void setViolationThreshold(Double violationThreshold) {
		this.violationThreshold = violationThreshold;
	}



}
