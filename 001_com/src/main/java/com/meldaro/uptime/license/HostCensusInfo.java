/*
 * Per-host record that HostCensusInfoListLoader fills from one query row: monitored flag, type and
 * subtype ids, and whether the host is a VM instance that has a uuid.
 */
package com.meldaro.uptime.license;

public class HostCensusInfo {
	private boolean monitored;
	private long hostTypeId;
	/**
	 * Boxed so it could hold null, though the loader fills it through getLong.
	 */
	private Long hostSubtypeId;
    private boolean vmwareFreebie;

	public long getHostTypeId() {
		return hostTypeId;
	}

	public void setHostTypeId(long hostTypeId) {
		this.hostTypeId = hostTypeId;
	}
	
	public Long getHostSubtypeId() {
		return hostSubtypeId;
	}
	
	public void setHostSubtypeId(Long hostSubtypeId) {
		this.hostSubtypeId = hostSubtypeId;
	}
	
	public boolean isMonitored() {
		return monitored;
	}
	
	public void setMonitored(boolean monitored) {
		this.monitored = monitored;
	}

    public boolean isVmwareFreebie() {
        return vmwareFreebie;
    }

    public void setVmwareFreebie(boolean vmwareFreebie) {
        this.vmwareFreebie = vmwareFreebie;
    }
}
