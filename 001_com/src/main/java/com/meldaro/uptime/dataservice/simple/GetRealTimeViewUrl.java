/*
 * Returns the configured real time view URL in one url row.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

/**
 * GET_REAL_TIME_VIEW_URL
 * 
 * Returns the URL for the real time view if configured.
 * 
 */
public class GetRealTimeViewUrl extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		String url = Uptime.getConfiguration().getRealTimeViewUrl();
		// A null URL gives an empty result set rather than a row holding an empty value.
		if (url != null) {
			resultSet.makeNewRow();
			resultSet.setValue("url", url);
		}
		return resultSet;
	}

	@Override
	public String getName() {
		return "GET_REAL_TIME_VIEW_URL";
	}

}
