/*
 * Holds the RFC 1213 system group's values as the strings the agent returned, with no parsing.
 */
package com.meldaro.uptime.erdc.snmp.mib;

/**
 * The system group of the RFC 1213 MIB; systemTicks is sysUpTime.
 */
public class Rfc1213System {

    private String sysDescr;
    private String sysContact;
    private String sysName;
    private String sysLocation;
    /**
     * sysUpTime counts hundredths of a second, so 360000 ticks is one hour; because it is stored
     * as text, it must be parsed before two readings can be subtracted.
     */
    private String systemTicks;

    public String getSysDescr() {
        return sysDescr;
    }

    public void setSysDescr(String sysDescr) {
        this.sysDescr = sysDescr;
    }

    public String getSysContact() {
        return sysContact;
    }

    public void setSysContact(String sysContact) {
        this.sysContact = sysContact;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getSysLocation() {
        return sysLocation;
    }

    public void setSysLocation(String sysLocation) {
        this.sysLocation = sysLocation;
    }

    public String getSystemTicks() {
        return systemTicks;
    }

    public void setSystemTicks(String systemTicks) {
        this.systemTicks = systemTicks;
    }
}
