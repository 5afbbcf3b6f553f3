/*
 * Returns one row per archive policy, giving its type, retention in months and last run, in the
 * order returned by ArchivePolicyListLoader.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.archiving.ArchivePolicy;
import com.meldaro.uptime.archiving.ArchivePolicyListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetArchivePolicies extends SimpleDataServiceQuery {

	@Override
	public String getName() {

		return "GET_ARCHIVE_POLICIES";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet result = new BasicDataServiceResultSet();
		
		ArchivePolicyListLoader loader = new ArchivePolicyListLoader();
		List<ArchivePolicy> list = loader.execute();
		
		for(ArchivePolicy policy : list){
			result.makeNewRow();
			
			// name() yields the enum constant's declared name, so the type column holds that
			// identifier rather than a display label.
			result.setValue("type", policy.getType().name());
			result.setValue("months", policy.getMonths());
			result.setValue("lastRun", policy.getLastRun());
		}

		return result;
	}

}
