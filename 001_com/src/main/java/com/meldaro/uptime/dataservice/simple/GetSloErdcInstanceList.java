/*
 * Answers GET_SLO_ERDC_INSTANCE_LIST with one row per ERDC membership of a service level
 * objective. Each row gives the instance's identity, status, formatted last-check and
 * last-transition times, and the display name of its host. The objective is chosen by getId(), and
 * host names come from a single map of host id to display name, loaded once before the loop.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjectiveLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Map;

public class GetSloErdcInstanceList extends SimpleDataServiceQuery {
	@Override
	public String getName() {
		return "GET_SLO_ERDC_INSTANCE_LIST";
	}

	@Override
	public DataServiceResultSet getResultSet() {
		ServiceLevelObjectiveLoader loader = new ServiceLevelObjectiveLoader();
		loader.setId(getId());
		ServiceLevelObjective objective = loader.execute();

		UptimeHostNameMapLoader hostnameMapLoader = new UptimeHostNameMapLoader();

		// Loading the map once up front makes each row's element name a map lookup; a host id
		// absent from the map puts null in the element column.
		Map<Long, String> hostnameMap = hostnameMapLoader.execute();

		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

		ReportDateFormatter dateFormatter = new ReportDateFormatter();

		for (SloMembership membership : objective.getMemberErdcs()) {
			resultSet.makeNewRow();
			ErdcInstance instance = membership.getInstance();
			ErdcCurrentStatus currentStatus = instance.getCurrentStatus();

			resultSet.setValue("erdc_instance_id", instance.getId());
			resultSet.setValue("slo_membership_id", membership.getId());
			resultSet.setValue("name", instance.getName());
			resultSet.setValue("description", instance.getDescription());
			resultSet.setValue("status", instance.getStatus());
			// Both timestamps go through the one ReportDateFormatter created before the loop, so
			// they share a format.
			resultSet.setValue("last_check", dateFormatter.calendarToFormattedString(currentStatus.getLastCheck()));
			resultSet.setValue("last_transition", dateFormatter.calendarToFormattedString(currentStatus.getLastStateChange()));
			
			Long hostId = instance.getHostId();
			String displayName = hostnameMap.get(hostId);
			resultSet.setValue("element", displayName);
		}
		
		return resultSet;
	}
}
