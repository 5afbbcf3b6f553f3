/*
 * Collects the ERDC instances related to one entity id: those directly on the entity, the members
 * when the id is an application, and the members of each objective when it is an SLA. Order
 * matters: application members are added before the populate and base-mapping passes and go
 * through both, while SLA members are added after them and keep what the SLA loader gave them.
 * Call setEntityId before load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.application.Application;
import com.meldaro.uptime.base.entity.application.ApplicationLoader;
import com.meldaro.uptime.base.entity.application.ApplicationMembership;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.base.entity.sla.SlaDetailsBySlaEntityIdLoader;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdSlimListLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstancePopulatorUsingMaps;
import com.meldaro.uptime.base.erdc.instance.OrderedErdcInstanceListLoader;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceIdToErdcBaseMapLoader;
import com.meldaro.uptime.database.Session;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderedErdcInstanceForEntityListLoader extends OrderedErdcInstanceListLoader {

	private Long entityId;

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	@Override
	public List<ErdcInstance> load(Session session) {
		// The direct instances come back slim, and the later steps fill them in.
		List<ErdcInstance> result = loadErdcsFromEntity(session);

		addApplicationErdcs(result, session);
		populateErdcs(result, session);
		addErdcBasesToErdcs(result, session);
		addSlaErdcsWithErdcBasesLoaded(result, session);
		
		return result;
	}

	private List<ErdcInstance> loadErdcsFromEntity(Session session) {
		ErdcInstanceByEntityIdSlimListLoader loader = new ErdcInstanceByEntityIdSlimListLoader();
		loader.setEntityId(this.entityId);
		return (List) loader.execute(session);
	}

	private void populateErdcs(List<ErdcInstance> result, Session session) {
		ErdcInstancePopulatorUsingMaps populator = new ErdcInstancePopulatorUsingMaps();
		populator.setSession(session);
		populator.populate(result);
	}

	private void addApplicationErdcs(List<ErdcInstance> result, Session session) {
		Application app = getApp(session);
		if (app == null) {
			// Not every entity id is an application, and a null app means there are no members to
			// add.
			return;	
		}
		Set<ApplicationMembership> members = app.getMemberErdcs();
		for (ApplicationMembership membership : members) {
			// Nothing removes duplicates, so an instance found both directly and as a member
			// appears twice in the list.
			result.add(membership.getInstance());
		}
	}

	private Application getApp(Session session) {
		ApplicationLoader appLoader = new ApplicationLoader();
		appLoader.setId(this.entityId);
		Application app = appLoader.load(session);
		return app;
	}

	private void addErdcBasesToErdcs(List<ErdcInstance> result,
			Session session) {
		ErdcInstanceIdToErdcBaseMapLoader baseLoader = new ErdcInstanceIdToErdcBaseMapLoader();
		// The whole instance-to-base map is loaded, not just the ids in result, and each instance
		// is then looked up in it.
		Map<Long, ErdcBase> erdcBaseMap = (Map) baseLoader.execute(session);
		for (ErdcInstance instance : result) {
			ErdcBase erdcBase = erdcBaseMap.get(instance.getId());
			// When an id is missing from the map, null is passed as the base.
			instance.getConfiguration().setErdcBase(erdcBase);
		}
	}

	private void addSlaErdcsWithErdcBasesLoaded(List<ErdcInstance> result,
			Session session) {
		SlaDetails sla = getSla(session);
		if (sla == null) {
			return;
		}
		Set<ServiceLevelObjective> slos = sla.getObjectives();
		// Every member of every objective is appended, with no check for duplicates against
		// instances already in the list.
		for (ServiceLevelObjective objective : slos) {
			Set<SloMembership> members = objective.getMemberErdcs();
			for (SloMembership membership : members) {
				result.add(membership.getInstance());
			}
		}
	}

	private SlaDetails getSla(Session session) {
		SlaDetailsBySlaEntityIdLoader detailsLoader = new SlaDetailsBySlaEntityIdLoader();
		// Requests basic instances for the memberships, because these SLA members skip
		// populateErdcs and addErdcBasesToErdcs.
		detailsLoader.setLoadBasicErdcInstances();
		// The same entity id is tried as an SLA id, and a null result means it is not an SLA.
		detailsLoader.setSlaId(this.entityId);
		return detailsLoader.load(session);
	}
}
