/*
 * Loads every topology group membership row as a list. It wraps an instance-list loader around the
 * membership table and runs it on the caller's session.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.TopologyGroupMembership;
import com.meldaro.uptime.base.entity.TopologyGroupMembershipTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class TopologyGroupSlimLoader extends Loader<List<TopologyGroupMembership>> {

    @Override
    public List<TopologyGroupMembership> load(Session session) {
        InstanceListLoader<TopologyGroupMembership> loader = new InstanceListLoader<TopologyGroupMembership>(new TopologyGroupMembershipTable());
        // The connector must come from the given session before execute, so the query runs on that
        // session's connection.
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

}
