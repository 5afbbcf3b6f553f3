/*
 * Maps four host network-interface properties to their ESX metrics, all as long values. The
 * property names match the fields of HostSystemNicPerformance, whose createFrom hands this mapping
 * to a VmwarePropertySetter.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.NetworkReceived;
import com.meldaro.uptime.erdc.esx.metrics.NetworkReceivedDropped;
import com.meldaro.uptime.erdc.esx.metrics.NetworkTransmitted;
import com.meldaro.uptime.erdc.esx.metrics.NetworkTransmittedDropped;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class HostSystemNicMetaData extends VmwarePropertyMetaData {

    public HostSystemNicMetaData() {
        addDeepMetric("receiveRate", new NetworkReceived(), new LongProperty());
        addDeepMetric("receiveDropped", new NetworkReceivedDropped(), new LongProperty());
        addDeepMetric("transmitRate", new NetworkTransmitted(), new LongProperty());
        addDeepMetric("transmitDropped", new NetworkTransmittedDropped(), new LongProperty());
    }
}
