/*
 * Defines a single host metric, "wattsUsed", registered as a deep metric built from a
 * PowerWattsUsage source and converted by WattsProperty.
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.erdc.esx.metrics.PowerWattsUsage;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;
import com.meldaro.uptime.vmware.configuration.WattsProperty;

public class HostSystemPowerWattsMetaData extends VmwarePropertyMetaData {

	public HostSystemPowerWattsMetaData() {
		addDeepMetric("wattsUsed", new PowerWattsUsage(),
				new WattsProperty());
	}
}
