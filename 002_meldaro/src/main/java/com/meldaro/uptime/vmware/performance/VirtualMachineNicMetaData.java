/*
 * Declares the receive and transmit rate metrics for each virtual network interface, converted as
 * plain longs; the advanced retrieving task uses it to request and convert interface instances.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.NetworkReceived;
import com.meldaro.uptime.erdc.esx.metrics.NetworkTransmitted;
import com.meldaro.uptime.vmware.configuration.LongProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachineNicMetaData extends VmwarePropertyMetaData {
	public VirtualMachineNicMetaData() {
		addDeepMetric("receiveRate", new NetworkReceived(), new LongProperty());
		addDeepMetric("transmitRate", new NetworkTransmitted(), new LongProperty());
	}
}
