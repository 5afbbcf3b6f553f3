/*
 * Holds one interface-table row with each column as the string the agent returned, so speed, MTU,
 * counters and hardware address are parsed by whoever reads them.
 */
package com.meldaro.uptime.erdc.snmp.mib;

/**
 * One row of the interface table of the RFC 1213 MIB, each value as the agent returned it.
 */
public class Rfc1213Interface {

    private String ifDescr;
    private String ifMtu;
    private String ifSpeed;
    /**
     * Kept as text, so any comparison of hardware addresses must match the agent's exact string
     * form.
     */
    private String ifPhyAddress;
    /**
     * Octet and error figures are running totals, so a rate needs two readings; for example, 1,000
     * then 61,000 octets taken 60 seconds apart give 1,000 octets per second.
     */
    private String ifInOctets;
    private String ifInErrors;
    private String ifOutOctets;
    private String ifOutErrors;

    public String getIfDescr() {
        return ifDescr;
    }

    public void setIfDescr(String ifDescr) {
        this.ifDescr = ifDescr;
    }

    public String getIfMtu() {
        return ifMtu;
    }

    public void setIfMtu(String ifMtu) {
        this.ifMtu = ifMtu;
    }

    public String getIfSpeed() {
        return ifSpeed;
    }

    public void setIfSpeed(String ifSpeed) {
        this.ifSpeed = ifSpeed;
    }

    public String getIfPhyAddress() {
        return ifPhyAddress;
    }

    public void setIfPhyAddress(String ifPhyAddress) {
        this.ifPhyAddress = ifPhyAddress;
    }

    public String getIfInOctets() {
        return ifInOctets;
    }

    public void setIfInOctets(String ifInOctets) {
        this.ifInOctets = ifInOctets;
    }

    public String getIfInErrors() {
        return ifInErrors;
    }

    public void setIfInErrors(String ifInErrors) {
        this.ifInErrors = ifInErrors;
    }

    public String getIfOutOctets() {
        return ifOutOctets;
    }

    public void setIfOutOctets(String ifOutOctets) {
        this.ifOutOctets = ifOutOctets;
    }

    public String getIfOutErrors() {
        return ifOutErrors;
    }

    public void setIfOutErrors(String ifOutErrors) {
        this.ifOutErrors = ifOutErrors;
    }
}
