/*
 * Declares three string properties read from a host's summary.config.product, named fullName,
 * productLineId and version to match the fields EsxVersionInformation carries.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.vmware.configuration.StringProperty;
import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class EsxVersionPropertyMetaData extends VmwarePropertyMetaData {

	public EsxVersionPropertyMetaData() {
		addMobMetric("fullName", "summary.config.product.fullName", new StringProperty());
		addMobMetric("productLineId", "summary.config.product.productLineId", new StringProperty());
		addMobMetric("version", "summary.config.product.version", new StringProperty());
	}
}
