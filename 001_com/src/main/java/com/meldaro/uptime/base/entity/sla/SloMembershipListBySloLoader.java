/*
 * Loads every slo_membership row for one objective, then asks the given instance loader to fetch
 * each member's ERDC instance and attaches it. Both setters must be called before load.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class SloMembershipListBySloLoader extends Loader<List<SloMembership>> {
	private Long objectiveId;
	private SloErdcInstanceLoader instanceLoader;
	
	public void setObjectiveId(Long objectiveId) {
		this.objectiveId = objectiveId;
	}
	
	public void setInstanceLoader(SloErdcInstanceLoader loader) {
		this.instanceLoader = loader;
	}

	@Override
	public List<SloMembership> load(Session session) {
		CascadingLoader<SloMembership> loader = 
			new CascadingLoader<SloMembership>(new SloMembershipMetaData());
		loader.setConnectorFromSession(session);
		loader.setDependentColumn("objective_id");
		loader.setDependentId(objectiveId);
		List<SloMembership> result = loader.execute();

		for (SloMembership membership : result) {
			// This makes one instance loader call per membership, so an objective with 50 members
			// means 50 calls.
			long id = membership.getInstanceId();
			ErdcInstance instance = instanceLoader.load(id, session);
			membership.setInstance(instance);
		}
		
		return result;
	}

}
