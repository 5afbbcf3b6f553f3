/*
 * Reads every membership row for one objective id and attaches to each row the erdc instance
 * fetched by the injected instance loader, which decides how much of that instance is read.
 * setInstanceLoader must be called before load, because the field has no default.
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
        instanceLoader = loader;
    }

    public List<SloMembership> load(Session session) {
        CascadingLoader<SloMembership> loader = new CascadingLoader<>(new SloMembershipTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("objective_id");
        loader.setDependentId(objectiveId);

        List<SloMembership> result = loader.execute();

        // Attach the erdc instance of each membership
        for (SloMembership membership : result) {
            long id = membership.getInstanceId();
            // Each membership triggers its own instance load, so an objective with n memberships
            // costs n further queries after the list query.
            ErdcInstance instance = instanceLoader.load(id, session);
            membership.setInstance(instance);
        }

        return result;
    }
}
