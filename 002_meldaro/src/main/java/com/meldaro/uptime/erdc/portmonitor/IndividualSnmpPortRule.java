/*
 * Binds the generic per-device rule to network device port performance. The supplied check is
 * paired with a PerSnmpPortAverage built from the port lookup map, and the rule reports itself
 * under a fixed check name.
 */
package com.meldaro.uptime.erdc.portmonitor;

import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceCheck;
import com.meldaro.uptime.erdc.perfcheck.rules.device.IndividualDeviceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.snmpport.PerSnmpPortAverage;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;

import java.util.Map;

public class IndividualSnmpPortRule extends IndividualDeviceRule<NetworkDevicePerformance, NetworkDevicePortPerformance> {

    public IndividualSnmpPortRule(DeviceCheck<NetworkDevicePortPerformance> deviceMetric, Map<Long, String> portLookup) {
        super(deviceMetric, new PerSnmpPortAverage(portLookup));
    }

    @Override
    protected String getCheckName() {
        return "Port performance check";
    }
}
