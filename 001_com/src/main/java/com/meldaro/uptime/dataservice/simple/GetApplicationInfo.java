/*
 * Returns a single row describing the application entity whose id is given by the "id" request
 * parameter. The row holds its display name, description, parent group id and the id of its
 * "Application Status" monitor instance. The host is loaded with the slim loader, and the instance
 * list comes from a configuration-only loader for the same entity id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdConfigurationOnlyListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;

public class GetApplicationInfo extends SimpleDataServiceQuery {

	@Override
	public String getName() {
		return "GET_APPLICATION_INFO";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
		// The parameter string is parsed into a Long, so a missing or non-numeric "id" makes this
		// throw NumberFormatException before anything is loaded.
		Long id = new Long(parameters.get("id"));
		loader.setId(id);
        UptimeHost host = loader.load();
        
        // Null when the entity has no instance whose class is "Application Status"; the column is
        // then set to null.
        Long statusMonitorId = getApplicationsStatusMonitorId(id);
        
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        resultSet.makeNewRow();
        resultSet.setValue("display_name", host.getDisplayName());
        resultSet.setValue("description", host.getDescription());
        resultSet.setValue("parent_group", host.getEntityGroupId());
        resultSet.setValue("app_status_monitor_id", statusMonitorId);
		return resultSet;
	}

	private Long getApplicationsStatusMonitorId(Long id) {
		ErdcInstanceByEntityIdConfigurationOnlyListLoader instanceLoader = new ErdcInstanceByEntityIdConfigurationOnlyListLoader();
		instanceLoader.setEntityId(id);
		List<ErdcInstance> instanceList = (List<ErdcInstance>) instanceLoader.execute();
		for(ErdcInstance erdcInstance : instanceList){
			// The class-name match is exact and case-sensitive, and the first match in loader
			// order wins, so only one id is returned even if several instances match.
			if(erdcInstance.getConfiguration().getErdcBase().getClassName().equals("Application Status")){
				return erdcInstance.getId();
			}
		}
		return null;
	}

}
