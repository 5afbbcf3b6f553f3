/*
 * Registers, in the constructor, each EsxInstance field name against the virtual machine property
 * path it is read from, with a converter for its value; powerState and connectionState use their
 * own converters instead of plain strings.
 */
package com.meldaro.uptime.erdc.esx.collector;

import com.meldaro.uptime.vmware.configuration.StringProperty;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class EsxInstancePropertyMetaData extends VmwarePropertyMetaData{
    public EsxInstancePropertyMetaData() {
        super();
        addMobMetric("displayName", "config.name", new StringProperty());
        addMobMetric("guestOs", "config.guestFullName", new StringProperty());
        addMobMetric("ip", "summary.guest.ipAddress", new StringProperty());
        addMobMetric("uuid", "config.uuid", new StringProperty());
        addMobMetric("powerState", "runtime.powerState", new VirtualMachinePowerProperty());
        addMobMetric("connectionState", "runtime.connectionState", new VirtualMachineConnectionStateProperty());
    }
}
