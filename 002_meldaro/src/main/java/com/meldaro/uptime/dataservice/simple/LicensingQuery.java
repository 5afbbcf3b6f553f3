/*
 * Base for license data service queries: the final getResultSet refuses to run unless this
 * instance is a monitoring instance, then delegates to the subclass's getLicensingResultSet. Each
 * protected getter forwards to one static LicenseManager call, so subclasses and tests can
 * override a single method, as the checker test does with getLicenseStatus.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicenseCount;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.LicensePart;
import com.meldaro.uptime.license.LicenseState;
import com.meldaro.uptime.license.SoftwareLicense;

import java.io.IOException;
import java.util.Collection;

import org.apache.commons.lang.StringUtils;

public abstract class LicensingQuery extends SimpleDataServiceQuery {

	@Override
	public final DataServiceResultSet getResultSet() {
		if (!Uptime.getConfiguration().isMonitoringInstance()) {
			// Fails with an unchecked exception and returns no empty result, so a caller on
			// another kind of instance gets an explicit error naming the query.
			throw new RuntimeException("Licensing query " + getName() + " may only be run on monitoring instance" + getExtraErrorMessage());
		}
		
		return getLicensingResultSet();
	}

	private String getExtraErrorMessage() {
		// When no monitoring station host is configured, a hint to set that option is appended.
		// Otherwise nothing is added.
		if (StringUtils.isEmpty(
				Uptime.getStartupConfig().getUiOnlyInstanceMonitoringStationHost())) {
			return "; please set uiOnlyInstance.monitoringStationHost option";
		}
		
		return "";
	}
	
	/**
	 * Runs only after the monitoring-instance check in getResultSet has passed.
	 */
	protected abstract DataServiceResultSet getLicensingResultSet();

	
	protected boolean allEntitiesHaveLicenses() {
		return LicenseManager.allEntitiesHaveLicenses();
	}

	protected LicenseCount getUsageCount() {
		return LicenseManager.getUsageCount();
	}

	protected SoftwareLicense getDefaultLicense() {
		return LicenseManager.getDefaultLicense();
	}

	protected String getHostId() throws IOException {
		return LicenseManager.getHostId();
	}

	protected String getLicenseFileContents() throws IOException {
		return LicenseManager.getLicenseFileContents();
	}

	protected Collection<LicensePart> getLicenseParts() {
		return LicenseManager.getLicenseParts();
	}

	protected LicenseState getLicenseStatus() {
		return LicenseManager.getLicenseStatus();
	}

	protected String getUsageSummary() {
		return LicenseManager.getUsageSummary();
	}
}
