/*
 * Declares the deep metrics for network rates. receiveRate is bound to NetworkReceived and
 * transmitRate to NetworkTransmitted, each held as a long property, under the same names as the
 * fields in VmwareNetworkRate.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.NetworkReceived;
import com.meldaro.uptime.erdc.esx.metrics.NetworkTransmitted;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VmwareNetworkRateMetaData extends VmwarePropertyMetaData {
    public VmwareNetworkRateMetaData() {
        addDeepMetric("receiveRate", new NetworkReceived(), new LongProperty());
        addDeepMetric("transmitRate", new NetworkTransmitted(), new LongProperty());
    }
}
