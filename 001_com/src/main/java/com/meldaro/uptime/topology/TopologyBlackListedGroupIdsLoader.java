/*
 * Collects the group ids affected by an entity or by any of its topological ancestors. It loads an
 * EntityGroupCalculator, fetches the list of ancestor ids plus the entity's own id, and merges the
 * affected groups of each id.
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

/**
 * Load a sorted list of the group IDs affected by the given entity or any of its topological ancestors.
 *
 */
public class TopologyBlackListedGroupIdsLoader extends Loader<List<Long>> {
    private Long parentId;

    public List<Long> load(Session session) {
        EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
        EntityGroupCalculator groupCalculator = calcLoader.load(session);

        TopologyBlackListedEntityIdsLoader ids = new TopologyBlackListedEntityIdsLoader();
        // Uses the same session that supplied the group calculator.
        ids.setConnectorFromSession(session);
        ids.setParentId(parentId);
        List<Long> bannedEntityIds = ids.execute();

        // The TreeSet removes duplicates and sorts ascending; for example, ids [2, 7] with groups
        // {10, 4} and {4} give [4, 10]. An id with no groups adds nothing.
        Set<Long> result = new TreeSet<Long>();
        for (long entityId : bannedEntityIds) {
            Collection<Long> groupIds = groupCalculator.getAffectedGroupIdsForEntityId(entityId);
            result.addAll(groupIds);
        }

        return new ArrayList<Long>(result);
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
