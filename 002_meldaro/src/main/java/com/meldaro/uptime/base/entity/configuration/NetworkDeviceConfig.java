package com.meldaro.uptime.base.entity.configuration;

/**
 * The configuration of a network device, one row of net_device_config per entity: its SNMP contact
 * and location, and whether it answers ifName and the 64 bit interface counters.
 */
public class NetworkDeviceConfig {
    private Long id;
    private Long entityId;
    /**
     * Contact and location as the device reports them over SNMP; either may be null.
     */
    private String sysContact;
    private String sysLocation;
    /**
     * Primitive booleans default to false, so a device whose flags were never set reads as lacking
     * ifName and 64 bit counters, not as unknown.
     */
    private boolean ifName;
    private boolean if64BitCounters;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getSysContact() {
        return sysContact;
    }

    public void setSysContact(String sysContact) {
        this.sysContact = sysContact;
    }

    public String getSysLocation() {
        return sysLocation;
    }

    public void setSysLocation(String sysLocation) {
        this.sysLocation = sysLocation;
    }

    public boolean isIfName() {
        return ifName;
    }

    public void setIfName(boolean ifName) {
        this.ifName = ifName;
    }

    public boolean isIf64BitCounters() {
        return if64BitCounters;
    }

    public void setIf64BitCounters(boolean if64BitCounters) {
        this.if64BitCounters = if64BitCounters;
    }
}
