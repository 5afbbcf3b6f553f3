/*
 * Lists each license part as its own row with feature, notice and host id, and an empty collection
 * of parts gives a result with no rows.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.license.LicensePart;

import java.util.Collection;

public class LicenseSupportInfo extends LicensingQuery {

	@Override
	public String getName() {
		return "LICENSE_SUPPORT_INFO";
	}

	@Override
	public DataServiceResultSet getLicensingResultSet() {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		
		Collection<LicensePart> info = getLicenseParts();
		for (LicensePart part : info) {
			// makeNewRow opens the row that the three setValue calls after it fill.
			result.makeNewRow();
			result.setValue("feature", part.getFeature());
			result.setValue("notice", part.getNotice());
			result.setValue("hostid", part.getHostid());
		}
		
		return result;
	}
	
}
