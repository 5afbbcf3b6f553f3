/*
 * Carries the system group and interface list collected for one device, through plain accessors
 * with no checks.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.erdc.snmp.mib.Rfc1213Interface;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213System;

import java.util.List;

public class Rfc1213Data {
    private Rfc1213System system;
    /**
     * SnmpConfigurationDataRetriever loops over this list without a null check, so it must be set
     * before use.
     */
    private List<Rfc1213Interface> interfaceList;

    public List<Rfc1213Interface> getInterfaceList() {
        return interfaceList;
    }

    public void setInterfaceList(List<Rfc1213Interface> interfaceList) {
        this.interfaceList = interfaceList;
    }

    public Rfc1213System getSystem() {
        return system;
    }

    public void setSystem(Rfc1213System system) {
        this.system = system;
    }
}
