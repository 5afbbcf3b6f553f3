/*
 * Holds one filesystem's size, usage and mount point, with helpers for the free percentage and a
 * configuration object.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;

public class FSData {
	public String filesystem = "";
	public long size = 0;
	public long used = 0;
	public long avail = 0;
	public long pct_used = 0;
	public String mount = "";

	/**
	 * Derived only from pct_used, so 85 used gives 15 free.
	 */
	public long getPercentFree() {
		return 100 - pct_used;
	}
	
	public FileSystemConfiguration getConfiguration() {
		FileSystemConfiguration config = new FileSystemConfiguration();
		config.setMount(this.mount);
		config.setDevice(this.filesystem);
		return config;
	}
}
