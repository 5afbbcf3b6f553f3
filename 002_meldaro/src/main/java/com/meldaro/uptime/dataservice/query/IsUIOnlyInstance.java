/*
 * Reports as is_ui_only_instance whether the configuration marks this installation as a UI-only
 * instance, written as 1 or 0 in a one-row result. The configuration is read through Uptime on
 * each call.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

public class IsUIOnlyInstance extends SimpleDataServiceQuery {
	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		result.makeNewRow();
        result.setValue("is_ui_only_instance",isUIOnlyInstance() ? 1 : 0);
		return result;
	}

	private boolean isUIOnlyInstance() {
		final UptimeConfig configuration = Uptime.getConfiguration();
		return configuration.isUiOnlyInstance();	
	}

	@Override
	public String getName() {
		return "IS_UI_ONLY_INSTANCE";
	}
}
