/*
 * Fills in an application's member ERDCs by running ApplicationMembershipLoader on the inherited
 * session, keyed by the application's host id. The loaded set replaces the existing one.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.Populator;

import java.util.Set;

public class ApplicationMembershipPopulator extends Populator<Application> {

	@Override
	public void populate(Application slimObject) {
		ApplicationMembershipLoader loader = new ApplicationMembershipLoader();
		loader.setConnectorFromSession(session);
		loader.setApplicationId(slimObject.getHostId());
		Set<ApplicationMembership> memberErdcs = loader.execute();
		slimObject.setMemberErdcs(memberErdcs);
	}

}
