/*
 * Looks up the current status of one data center and turns its state string into a CSS class name.
 * It returns an empty string when there is no status, no state, or no matching state. Call
 * setDataCenterId before load, because the id is handed straight to the status loader.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.erdc.EntityCurrentStatusLoader;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class CssClassForDataCenterFinder extends Loader<String> {

	private Long dataCenterId;

	@Override
	public String load(Session session) {
		EntityCurrentStatusLoader currentStatusLoader = new EntityCurrentStatusLoader();
		currentStatusLoader.setEntityId(dataCenterId);
		ErdcCurrentStatus currentStatus = currentStatusLoader.load(session);
		// No status row yet yields the empty class rather than null.
		if(currentStatus == null) {
			return "";
		}
		return getCssClassForStatus(currentStatus.getStateString());
	}

	private String getCssClassForStatus(String status) {
		if (status == null) {
			return "";
		}
		// Only exact, case-sensitive matches count: WARN gives Warn and CRIT gives Critical, while
		// anything else, such as warn or OK, falls through to the empty string.
		if (status.equals("WARN")) {
			return "Warn";
		} else if (status.equals("CRIT")) {
			return "Critical";
		} else if (status.equals("MAINT")) {
			return "Maint";
		} else if (status.equals("UNKNOWN")) {
			return "Unknown";
		}
		return "";
	}

	public void setDataCenterId(Long dataCenterId) {
		this.dataCenterId = dataCenterId;
	}
}
