/*
 * Lists the ERDC instances of one entity group, one row per instance accepted by the
 * ServicePageUnignoredErdcFilter predicate, with the instance's name and description, its host's
 * display name, the check interval in seconds, the timeout and the hidden flag. loadInstanceList
 * is the protected hook that chooses which instances are listed; subclasses override it to use
 * another source, while getResultSet's filtering and row building stay the same.
 */
package com.meldaro.uptime.dataservice.query;

import com.google.common.base.Predicate;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityGroupListLoader;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetErdcConfigurationForEntityGroup extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_ERDC_CONFIGURATION_FOR_ENTITY_GROUP";
    }

	@Override
    public DataServiceResultSet getResultSet() {
        List<ErdcInstance> erdcInstanceList = loadInstanceList();

        BasicDataServiceResultSet results = new BasicDataServiceResultSet();
        // Built once per call and applied to every loaded instance.
        Predicate<ErdcInstance> filter = new ServicePageUnignoredErdcFilter().getPredicate();
        for(ErdcInstance instance : erdcInstanceList) {
            // Instances the predicate rejects produce no row.
            if (!filter.apply(instance)) {
                continue;
            }
            results.makeNewRow();
            results.setValue("name", instance.getName());
            results.setValue("description", instance.getDescription());
            UptimeHost uptimeHost = instance.getUptimeHost();
            results.setValue("element_name", uptimeHost.getDisplayName());
            ErdcConfiguration configuration = instance.getConfiguration();
            TimeInterval checkInterval = configuration.getCheckInterval();
            // Stored as seconds from the configuration's TimeInterval, for example a two-minute
            // interval is written as 120.
            results.setValue("checkinterval", checkInterval.asSeconds());
            results.setValue("timeout", configuration.getTimeout());
            results.setBooleanDeprecated("hidden", configuration.isHidden());
		}
		
		return results;
	}

    protected List<ErdcInstance> loadInstanceList() {
        ErdcInstanceByEntityGroupListLoader loader = new ErdcInstanceByEntityGroupListLoader();
        // The group comes from the "group_id" parameter, read as a Long.
        loader.setGroupId(this.parameters.getLong("group_id"));
        return loader.load();
    }

}
