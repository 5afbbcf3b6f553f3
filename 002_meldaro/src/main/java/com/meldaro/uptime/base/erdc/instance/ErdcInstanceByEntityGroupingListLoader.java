/*
 * Template loader that collects instances for a set of entities. Subclasses return entity ids from
 * getEntities. For each id, load fetches that entity's instances, fills them with
 * ErdcInstancePopulatorUsingMaps and attaches each configuration's ErdcBase. The results are then
 * concatenated. load stores the session first, so getEntities and every helper read it from the
 * field.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.database.IdToDatabaseObjectMapLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ErdcInstanceByEntityGroupingListLoader extends Loader<List<ErdcInstance>> {

	/**
	 * Assigned at the start of load. Subclasses read it in getEntities, so it is null before load
	 * runs.
	 */
	protected Session session;
	
	protected abstract Set<Long> getEntities();

	@Override
	public List<ErdcInstance> load(Session session) {
		this.session = session;
		Set<Long> entityIds = getEntities();
		List<ErdcInstance> result = new ArrayList<ErdcInstance>();
		for(Long entityId: entityIds)
		{
			List<ErdcInstance> erdcs = getErdcsFor(entityId);
			result.addAll(erdcs);
		}
		return result;
	}

	private List<ErdcInstance> getErdcsFor(Long entityId) {
		List<ErdcInstance> erdcs = getErdcsWithConfiguration(entityId);
        return populateErdc(erdcs);
	}
	
	/**
	 * The populator runs before addInErdcBase because the base lookup reads each instance's
	 * configuration.
	 */
	private List<ErdcInstance> populateErdc(List<ErdcInstance> erdcs) {
		ErdcInstancePopulatorUsingMaps populator = new ErdcInstancePopulatorUsingMaps();
        populator.setSession(session);
        populator.populate(erdcs);

		addInErdcBase(erdcs);
		return erdcs;
	}

	/**
	 * Loads the full id-to-ErdcBase map on each call, once per entity. A configuration whose base
	 * id is absent from the map gets null.
	 */
	private void addInErdcBase(List<ErdcInstance> erdcs) {
		IdToDatabaseObjectMapLoader<ErdcBase> mapLoader = new IdToDatabaseObjectMapLoader<ErdcBase>(new ErdcBaseTable());
		Map<Long, ErdcBase> map = mapLoader.load(session);
		for(ErdcInstance erdcInstance: erdcs) {
			ErdcConfiguration configuration = erdcInstance.getConfiguration();
			configuration.setErdcBase(map.get(configuration.getErdcBaseId()));
		}
	}

	/**
	 * The slim loader returns an empty list for a null entity id instead of querying.
	 */
	private List<ErdcInstance> getErdcsWithConfiguration(Long entityId) {
		ErdcInstanceByEntityIdSlimListLoader loader = new ErdcInstanceByEntityIdSlimListLoader();
		loader.setEntityId(entityId);
        return loader.execute(session);
	}

}
