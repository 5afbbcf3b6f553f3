/*
 * Bundles the optional search values that MsLogFilter applies, where a null field means no
 * constraint. createFrom reads each value by key from monitor parameters, and isValid reports
 * whether any text criterion is set.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

public class SearchCriteria {
	public String description;
	public String eventId;
	public String computer;
	public String user;
	public String category;
	public String source;
	public WindowsEventType eventType;

	public static SearchCriteria createFrom(CommonMonitorParameters parameters) {
		SearchCriteria criteria = new SearchCriteria();
		criteria.description = getString(parameters, "descriptionSearch");
		criteria.eventId = getString(parameters, "eventIdSearch");
		criteria.computer = getString(parameters, "computerSearch");
		criteria.user = getString(parameters, "userSearch");
		criteria.category = getString(parameters, "categorySearch");
		criteria.source = getString(parameters, "sourceSearch");
		String typeSearch = getString(parameters, "typeSearch");
		// The type is always resolved, and a missing or unmatched value becomes Any through the
		// getForWindowsKey fallback.
		criteria.eventType = WindowsEventType.getForUserInput(typeSearch);
		return criteria;
	}

	public boolean isValid() {
		// eventType is not checked here, so criteria that set only a type count as invalid.
		return description != null || eventId != null || computer != null ||
				user != null || category != null || source != null;
	}

	private static String getString(CommonMonitorParameters parameters, String key) {
		return parameters.getStringParameter(key);
	}

}
