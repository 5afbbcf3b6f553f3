/*
 * Holds one network interface's configuration: name, IPv4 and IPv6 addresses, description, and
 * five nullable SNMP counter values. The counters can be set one by one or moved in and out
 * together as an SnmpInterfaceReferenceData snapshot, and a Guava Function maps an interface to
 * its name.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.google.common.base.Function;

public class InterfaceConfiguration extends ConfigurationDataItem {
	/**
	 * The text fields start as empty strings rather than null, so getters return "" until a setter
	 * stores something else.
	 */
	private String interfaceName="";
	private String ip4address="";
	private String ip6address="";
	private String description="";
	
	// snmp interface data
	private Long snmpSystemTicks;
	private Long snmpInOctets;
	private Long snmpInErrors;
	private Long snmpOutOctets;
	private Long snmpOutErrors;
	
	public InterfaceConfiguration(){
		interfaceName = "";
		ip4address = "";
		ip6address = "";
		description = "";
	}
	
	public void setInterfaceName(String interfaceName){
		this.interfaceName = interfaceName;
	}
	
	public String getInterfaceName(){
		return interfaceName;
	}
	
	public void setIp4address(String address){
		this.ip4address = address;
	}
	
	public String getIp4address(){
		return ip4address;
	}
	
	public void setIp6address(String address){
		this.ip6address = address;
	}
	
	public String getIp6address(){
		return ip6address;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	
	public String getDescription(){
		return description;
	}
	
	/**
	 * Builds a new snapshot from the current counter fields on each call, so setters on the
	 * returned object do not change this interface; null counters pass through as null.
	 */
	public SnmpInterfaceReferenceData getSnmpReferenceData() {
		SnmpInterfaceReferenceData result = new SnmpInterfaceReferenceData();
		result.setInErrors(snmpInErrors);
		result.setInOctets(snmpInOctets);
		result.setOutErrors(snmpOutErrors);
		result.setOutOctets(snmpOutOctets);
		result.setSystemTicks(snmpSystemTicks);
		return result;
	}
	
	public void setSnmpReferenceData(SnmpInterfaceReferenceData snmpReferenceData) {
		// A null snapshot is ignored and the counters keep their values; otherwise all five are
		// overwritten, including with null.
		if (snmpReferenceData != null) {
			snmpInErrors = snmpReferenceData.getInErrors();
			snmpInOctets = snmpReferenceData.getInOctets();
			snmpOutErrors = snmpReferenceData.getOutErrors();
			snmpOutOctets = snmpReferenceData.getOutOctets();
			snmpSystemTicks = snmpReferenceData.getSystemTicks();
		}
	}

	public Long getSnmpInErrors() {
		return snmpInErrors;
	}

	public void setSnmpInErrors(Long snmpInErrors) {
		this.snmpInErrors = snmpInErrors;
	}

	public Long getSnmpInOctets() {
		return snmpInOctets;
	}

	public void setSnmpInOctets(Long snmpInOctets) {
		this.snmpInOctets = snmpInOctets;
	}

	public Long getSnmpOutErrors() {
		return snmpOutErrors;
	}

	public void setSnmpOutErrors(Long snmpOutErrors) {
		this.snmpOutErrors = snmpOutErrors;
	}

	public Long getSnmpOutOctets() {
		return snmpOutOctets;
	}

	public void setSnmpOutOctets(Long snmpOutOctets) {
		this.snmpOutOctets = snmpOutOctets;
	}

	public Long getSnmpSystemTicks() {
		return snmpSystemTicks;
	}

	public void setSnmpSystemTicks(Long snmpSystemTicks) {
		this.snmpSystemTicks = snmpSystemTicks;
	}

    /**
     * Maps an interface to its name, e.g. for sorting or indexing by name; iface must not be null.
     */
    public static final Function<InterfaceConfiguration, String> ConvertToInterfaceName = new Function<InterfaceConfiguration, String>() {
        @Override
        public String apply(InterfaceConfiguration iface) {
            return iface.getInterfaceName();
        }
    };
}
