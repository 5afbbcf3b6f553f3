/*
 * Maps each kind of virtual appliance install to a short setting string and resolves a setting
 * back to its constant without regard to case.
 */
package com.meldaro.uptime.configuration;

public enum VirtualApplianceInstallation {
	UptimeCreatedVmwareVirtualAppliance ("vmware"),
	VirtualApplianceMarketplace ( "vam" ),
	AmazonMachineImage ( "ami" )
	;
	
	private String configurationSetting;

	VirtualApplianceInstallation(String configSetting) {
		this.configurationSetting = configSetting;
	}
	
	/**
	 * Compares the value against each constant's setting ignoring case, so "VMWARE" matches the
	 * first constant; an unknown or null value returns null.
	 */
	public static VirtualApplianceInstallation getVirtualApplianceInstallation( String value ) {
		for ( VirtualApplianceInstallation installation : VirtualApplianceInstallation.values() ) {
			if ( installation.configurationSetting.equalsIgnoreCase(value) ) {
				return installation;
			}
		}
		return null;
	}

	public String getConfigurationSetting() {
		return this.configurationSetting;
	}
	
}
