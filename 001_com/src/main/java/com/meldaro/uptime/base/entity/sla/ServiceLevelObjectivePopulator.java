/*
 * Fills an objective's member set by loading its slo_membership rows, each with its ERDC instance
 * and that instance's current status attached.
 */
package com.meldaro.uptime.base.entity.sla;

import com.meldaro.uptime.database.Populator;

import java.util.HashSet;
import java.util.List;

public class ServiceLevelObjectivePopulator extends Populator<ServiceLevelObjective> {
	@Override
	public void populate(ServiceLevelObjective slimSlo) {
		if (slimSlo == null)
			return;
		
		SloMembershipListBySloLoader loader = new SloMembershipListBySloLoader();
		loader.setObjectiveId(slimSlo.getId());
		loader.setInstanceLoader(new BasicErdcInstanceWithCurrentStatusLoader());
		List<SloMembership> memberships = loader.load(session);
		
		// This replaces any existing members, and SloMembership defines no equality of its own, so
		// the set compares members by identity.
		slimSlo.setMemberErdcs(new HashSet<SloMembership>(memberships));
	}
}
