/*
 * Fills a slim Application's memberships by running ApplicationMembershipLoader on the session's
 * connection for its host id, then replacing the member set.
 */
package com.meldaro.uptime.base.entity.application;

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
