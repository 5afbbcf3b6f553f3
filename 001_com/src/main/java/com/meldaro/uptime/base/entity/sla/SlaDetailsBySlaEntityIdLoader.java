/*
 * Extends the slim loader. After the sla_details row for slaId is found, it attaches the host
 * entity, the combined monitoring period and every objective of that entity, each with its
 * memberships. How much of each member's ERDC instance is loaded depends on the chosen instance
 * loader, which is id-only by default and can be switched to basic or full before load is called.
 * When no details row exists, load returns null and nothing else is queried.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.entity.sla.instanceloader.BasicErdcInstanceLoader;
import com.meldaro.uptime.base.entity.sla.instanceloader.FullErdcInstanceLoader;
import com.meldaro.uptime.base.entity.sla.instanceloader.IdOnlyErdcInstanceLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.HashSet;
import java.util.List;

public class SlaDetailsBySlaEntityIdLoader extends SlaDetailsBySlaEntityIdSlimLoader {
	/**
	 * One loader serves every membership load in a call, and the two setters take effect only if
	 * they run before load.
	 */
	private SloErdcInstanceLoader instanceLoader = new IdOnlyErdcInstanceLoader();

	@Override
	public SlaDetails load(Session session) {
		SlaDetails result = super.load(session);
		
		if (result != null) {
			loadEntity(session, result);
			loadCombinedTimePeriod(session, result);
			loadSlos(session, result);
		}
		
		return result;
	}
	
	private void loadEntity(Session session, SlaDetails result) {
		UptimeHostLoader loader = new UptimeHostLoader();
		loader.setId(result.getEntityId());
		// The host loader's result is cast to ServiceLevelAgreement, and setSla also overwrites
		// entityId with the host id.
		result.setSla((ServiceLevelAgreement) loader.load(session));
	}
	
	private void loadSlos(Session session, SlaDetails details) {
		CascadingLoader<ServiceLevelObjective> loader = new CascadingLoader<ServiceLevelObjective>(new ServiceLevelObjectiveMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("entity_id");
		// Objectives are looked up by slaId, the same value the details row was matched on, rather
		// than by the loaded details' entityId.
		loader.setDependentId(slaId);
		List<ServiceLevelObjective> slos = loader.execute();
		
		for(ServiceLevelObjective o : slos)
			loadMemberships(session, o);
		details.setObjectives(new HashSet<ServiceLevelObjective>(slos));
	}
	
	private void loadMemberships(Session session, ServiceLevelObjective result) {
		if (result != null) {
			SloMembershipListBySloLoader loader = new SloMembershipListBySloLoader();
			loader.setObjectiveId(result.getId());
			loader.setInstanceLoader(instanceLoader);
			List<SloMembership> memberships = loader.load(session);
			
			result.setMemberErdcs(new HashSet<SloMembership>(memberships));
		}
	}
	
	private void loadCombinedTimePeriod(Session session, SlaDetails result) {
		CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
		loader.setId(result.getMonitoringPeriodId());
		result.setMonitoringPeriod(loader.load(session));
	}
	
	public void setLoadFullErdcInstances() {
		instanceLoader = new FullErdcInstanceLoader();
	}
	
	public void setLoadBasicErdcInstances() {
		instanceLoader = new BasicErdcInstanceLoader();
	}
}
