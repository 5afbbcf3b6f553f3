/*
 * Holds a network interface's name, IPv4 and IPv6 addresses and description. It also holds five
 * SNMP counter readings as separate nullable fields, each of which the metadata maps to its own
 * column. getSnmpReferenceData and setSnmpReferenceData move all five counters to or from a
 * SnmpInterfaceReferenceData in one step.
 */
package com.meldaro.uptime.base.entity.configuration;

public class InterfaceConfiguration extends ConfigurationDataItem {
    
    /**
     * The string fields start as empty strings, so a new object returns "" rather than null; a
     * setter can still store null.
     */
    private String interfaceName="";

    private String ip4address="";

    private String ip6address="";
    
    private String description = "";
    
    /**
     * The counters are boxed Longs that start as null, which marks a reading that has not been
     * stored.
     */
    private Long snmpSystemTicks;
    private Long snmpInOctets;
    private Long snmpInErrors;
    private Long snmpOutOctets;
    private Long snmpOutErrors;

    public InterfaceConfiguration() {
    }
    
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setIp4address(String ip4address) {
        this.ip4address = ip4address;
    }

    public String getIp4address() {
        return ip4address;
    }

    public void setIp6address(String ip6address) {
        this.ip6address = ip6address;
    }

    public String getIp6address() {
        return ip6address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
    
    /**
     * Builds a new SnmpInterfaceReferenceData on each call from the current field values. Any
     * counter that was never set is passed on as null.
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
        // A null argument leaves all five counters unchanged rather than clearing them; to clear
        // them, call the individual setters with null.
        if(snmpReferenceData != null) {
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
    
}
