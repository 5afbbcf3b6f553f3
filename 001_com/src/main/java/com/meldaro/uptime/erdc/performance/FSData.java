/*
 * Holds one filesystem's size and usage figures and can turn its identity into a
 * FileSystemConfiguration.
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
	 * Builds a new object on every call from the mount and device alone; the size and usage
	 * figures are not copied.
	 */
	public FileSystemConfiguration getConfiguration(){
		FileSystemConfiguration config = new FileSystemConfiguration();
		config.setMount(this.mount);
		config.setDevice(this.filesystem);
		return config;
	}
	
}
