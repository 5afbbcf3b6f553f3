/*
 * Holds one mount point's sizes at one moment, with a percent used that is either an explicit
 * override or computed from used over total.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

public class FSCapacityInfo {

	private String mountpoint;
	private long totalSize;
	private long spaceUsed;
	private long spaceAvailable;

	/**
	 * Null until setOverridePercentUsed is called; once set, it takes precedence over the sizes.
	 */
	private Integer overridePercentUsed;

	public void setMountpoint(String mountpoint) {
		this.mountpoint = mountpoint;

	}

	public void setTotalSize(long size) {
		this.totalSize = size;

	}

	public void setSpaceUsed(long size) {
		this.spaceUsed = size;

	}

	public void setSpaceAvailable(long size) {
		this.spaceAvailable = size;

	}

	public void setOverridePercentUsed(int percent) {
		overridePercentUsed = percent;
	}

	public String getMountpoint() {
		return mountpoint;
	}

	public int getPercentUsed() {
		if (overridePercentUsed != null)
			return overridePercentUsed;
		if (totalSize == 0)
			return 0;
		// Integer division truncates, e.g. 2 used of 3 gives 66.
		return (int) (spaceUsed * 100 / totalSize);
	}

	public long getSpaceAvailable() {

		return spaceAvailable;

	}

	public long getSpaceUsed() {

		return spaceUsed;
	}

	public long getTotalSize() {

		return totalSize;
	}

}
