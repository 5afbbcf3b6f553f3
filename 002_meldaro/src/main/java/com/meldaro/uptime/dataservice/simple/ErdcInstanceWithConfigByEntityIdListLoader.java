/*
 * Loads the ERDC instances of a set of entities together with their configuration only. A slim
 * loader fetches the instances by entity id, then a configuration populator fills them all in one
 * batch call.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceConfigurationPopulator;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ErdcInstanceWithConfigByEntityIdListLoader extends Loader<List<ErdcInstance>> {
	private Set<Long> uniqueEntityIds;

	@Override
	public List<ErdcInstance> load(Session session) {
		// With no entity ids, returns a new empty list without running any query.
		if (uniqueEntityIds.isEmpty()) return new ArrayList<ErdcInstance>();

		List<ErdcInstance> result = new ArrayList<ErdcInstance>();

		List<ErdcInstance> list = getErdcsForHostList(session);
		result.addAll(list);

		populateConfigOnly(result, session);

		return result;
	}

	private List<ErdcInstance> getErdcsForHostList(Session session) {
		ErdcInstanceByHostIdsSlimListLoader listLoader = new ErdcInstanceByHostIdsSlimListLoader();
		listLoader.setHostIdList(uniqueEntityIds);

		return listLoader.execute(session);
	}

	private void populateConfigOnly(List<ErdcInstance> result, Session session) {
		ErdcInstanceConfigurationPopulator populator = new ErdcInstanceConfigurationPopulator();
		populator.setSession(session);
		// The whole list is handed over at once rather than instance by instance.
		populator.populate(result);
	}

	/**
	 * Copies the ids into a HashSet, which drops duplicates; this must be called before load.
	 */
	public void setEntityIds(Collection<Long> entityList) {
		this.uniqueEntityIds = new HashSet<Long>(entityList);
	}
}
