/*
 * Adapts per-device averaging to SNMP ports. Each NetworkDevicePerformance contributes its port
 * list. The nested extractor names each port from a caller-supplied map of interface index to
 * name.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.snmpport;

import com.google.common.collect.Lists;
import com.meldaro.uptime.erdc.perfcheck.rules.device.DeviceNameExtractor;
import com.meldaro.uptime.erdc.perfcheck.rules.device.PerDeviceAverage;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePerformance;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;

import java.util.Collection;
import java.util.Map;

public class PerSnmpPortAverage extends PerDeviceAverage<NetworkDevicePerformance, NetworkDevicePortPerformance> {

    public PerSnmpPortAverage(Map<Long, String> portLookup) {
        super(new SnmpPortNameExtractor(portLookup));
    }

    @Override
    protected Collection<NetworkDevicePortPerformance> getDeviceSample(NetworkDevicePerformance sample) {
        // A missing sample counts as having no ports, rather than failing.
        if (sample == null) {
            return Lists.newArrayList();
        } else {
            return sample.getPorts();
        }
    }

    private static class SnmpPortNameExtractor implements DeviceNameExtractor<NetworkDevicePortPerformance> {

        /**
         * Keyed by interface index and held as given by the constructor.
         */
        private final Map<Long,String> portLookup;

        public SnmpPortNameExtractor(Map<Long, String> portLookup) {
            this.portLookup = portLookup;
        }

        @Override
        public String getName(NetworkDevicePortPerformance sample) {
            if (sample != null) {
                // Falls back to the index text when no name is mapped; for example, index 7 with
                // no entry yields "7".
                String portName = portLookup.get(sample.getIfIndex());
                if (portName != null) {
                    return portName;
                } else {
                    return sample.getIfIndex().toString();
                }
            }else {
                // A null port has no name.
                return null;
            }
        }
    }
}
