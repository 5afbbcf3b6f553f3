/*
 * Builds the list of monitoring instances that can be offered for a service group. getResultSet
 * starts from the ids visible to the user and adds the unassigned ids. It then removes clone ids,
 * the master ids from getMastersNotInServiceGroup and the application host-check ids. Because the
 * removals run after the union, an id found in any removal set is dropped even if it came from the
 * unassigned set. The ids that remain become rows holding the instance id, the instance name and
 * the entity display name.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.ApplicationHostCheckErdcIdSetLoader;
import com.meldaro.uptime.base.erdc.instance.UnassignedErdcIdSetLoader;
import com.meldaro.uptime.base.erdc.instance.VisibleFrontEndErdcInstanceIdByUserSetLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfo;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceBasicInfoMapLoader;
import com.meldaro.uptime.base.servicegroup.MasterErdcIdByServiceGroupSetLoader;
import com.meldaro.uptime.base.servicegroup.MasterErdcIdSetLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Map;
import java.util.Set;

public class GetAvailableErdcsForServiceGroup extends SimpleDataServiceQuery {
	private Long serviceGroupId;

	@Override
	public String getName() {
		return "GET_AVAILABLE_ERDCS_FOR_SERVICE_GROUP";
	}

	@Override
	public void setParameters(Parameters commandElements) {
		super.setParameters(commandElements);
		// Copies the base id after super has parsed the parameters; it stays null when no id was
		// given, and that choice decides which master loader runs.
		serviceGroupId = getId();
	}

	@Override
	public DataServiceResultSet getResultSet() {
		// addAll and removeAll modify the set returned by the visible loader in place, so that set
		// must be mutable.
		Set<Long> availableErdcIds = getAllVisibleErdcs(getUserId());
		availableErdcIds.addAll(getUnassignedErdcIds());
		availableErdcIds.removeAll(getClonedErdcs());
		availableErdcIds.removeAll(getMastersNotInServiceGroup());
		availableErdcIds.removeAll(getApplicationStatusErdcs());
		return createResultSet(availableErdcIds);
	}

	private BasicDataServiceResultSet createResultSet(Set<Long> erdcIds) {
		ErdcInstanceBasicInfoMapLoader mapLoader = new ErdcInstanceBasicInfoMapLoader();
		// The whole info map is loaded once and then looked up per id; createRow reads fields from
		// each entry, so every remaining id needs an entry.
		Map<Long, ErdcInstanceBasicInfo> erdcMap = mapLoader.execute();
		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		// Rows come out in the set's iteration order, not in any sorted order.
		for (Long erdcId : erdcIds) {
			createRow(resultSet, erdcMap.get(erdcId));
		}
		return resultSet;
	}

	private void createRow(BasicDataServiceResultSet resultSet,
			ErdcInstanceBasicInfo erdc) {
		resultSet.makeNewRow();
		resultSet.setValue("erdc_instance_id", erdc.getErdcId());
		resultSet.setValue("erdc_instance_name", erdc.getName());
		resultSet.setValue("display_name", erdc.getEntityDisplayName());
	}

	private Set<Long> getApplicationStatusErdcs() {
		ApplicationHostCheckErdcIdSetLoader loader = new ApplicationHostCheckErdcIdSetLoader();
		return loader.execute();
	}

	private Set<Long> getMastersNotInServiceGroup() {
		MasterErdcIdSetLoader masterIdsLoader = new MasterErdcIdSetLoader();
		// When a service group id is set, the group-specific loader replaces the general one, and
		// execute is called on whichever loader was chosen.
		if (serviceGroupId != null) {
			MasterErdcIdByServiceGroupSetLoader loaderByServiceGroupId = new MasterErdcIdByServiceGroupSetLoader();
			loaderByServiceGroupId.setServiceGroupId(serviceGroupId);
			masterIdsLoader = loaderByServiceGroupId;
		}
		return masterIdsLoader.execute();
	}

	private Set<Long> getClonedErdcs() {
		ServiceGroupCloneSetLoader loader = new ServiceGroupCloneSetLoader();
		return loader.load();
	}

	private Set<Long> getUnassignedErdcIds() {
		UnassignedErdcIdSetLoader loader = new UnassignedErdcIdSetLoader();
		return loader.execute();
	}

	private Set<Long> getAllVisibleErdcs(Long userId) {
		VisibleFrontEndErdcInstanceIdByUserSetLoader visibleLoader = new VisibleFrontEndErdcInstanceIdByUserSetLoader();
		visibleLoader.setUserId(userId);
		return visibleLoader.execute();
	}
}
