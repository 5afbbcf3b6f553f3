/*
 * Turns one entity's ancestry into group ids. It loads the group calculator, then runs
 * TopologyBlackListedEntityIdsLoader on the same session to get the entity and its ancestors.
 * Finally it collects every group that each of those ids affects.
 */
package com.meldaro.uptime.topology;

import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TopologyBlackListedGroupIdsLoader extends Loader<List<Long>> {
    private Long parentId;

    @Override
    public List<Long> load(Session session) {
        EntityGroupCalculatorLoader loader = new EntityGroupCalculatorLoader();
        EntityGroupCalculator calc = loader.load(session);

        TopologyBlackListedEntityIdsLoader entityIdLoader = new TopologyBlackListedEntityIdsLoader();
        // The sub-query needs the session's connection and the parent id set before execute is
        // called.
        entityIdLoader.setConnectorFromSession(session);
        entityIdLoader.setParentId(parentId);

        final List<Long> bannedEntityIds = entityIdLoader.execute();

        // TreeSet drops group ids shared by several entities and yields them in ascending order
        // for the returned list.
        final Set<Long> result = new TreeSet<Long>();
        for (long entityId : bannedEntityIds) {
            Collection<Long> groupIds = calc.getAffectedGroupIdsForEntityId(entityId);
            result.addAll(groupIds);
        }

        return new ArrayList<Long>(result);
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
