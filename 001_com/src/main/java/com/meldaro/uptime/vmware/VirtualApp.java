/*
 * Models a virtual app in the inventory, holding its configuration.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.vmware.configuration.VirtualAppConfiguration;

public class VirtualApp extends VmwareObject {

	/**
	 * Starts with an empty configuration, so getConfiguration has an object to return before
	 * setConfiguration is called.
	 */
	private VirtualAppConfiguration configuration = new VirtualAppConfiguration();
	
	@Override
	protected int getEntitySubtypeId() {
		return 20;
	}

	public void setConfiguration(VirtualAppConfiguration config) {
		this.configuration = config;
	}

	@Override
	public VirtualAppConfiguration getConfiguration() {
		return this.configuration;
	}

}
