/*
 * Fills in a group's sub-group tree. For each group it loads the entity_group rows whose parent_id
 * equals that group's id, populates each of them the same way, then sets them as its sub-groups,
 * so one query runs per group in the tree.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EntityGroupPopulator extends Populator<EntityGroup> {
    @Override
    public void populate(EntityGroup slimGroup) {
        populateSubGroups(slimGroup);
    }

    private void populateSubGroups(EntityGroup slimGroup) {
        Set<EntityGroup> slimSubGroups = getSlimSubGroups(slimGroup);
        for (EntityGroup subGroup : slimSubGroups) {
            // Depth-first: children are complete before they are attached, and recursion ends at
            // groups with no child rows.
            populate(subGroup);
        }
        slimGroup.setSubGroups(slimSubGroups);
    }

    private Set<EntityGroup> getSlimSubGroups(EntityGroup slimGroup) {
        CascadingLoader<EntityGroup> slimSubGroupLoader = new CascadingLoader<EntityGroup>(new EntityGroupMetaData());
        // session is the field inherited from Populator and is set by the caller through
        // setSession.
        slimSubGroupLoader.setConnectorFromSession(session);
        slimSubGroupLoader.setDependentColumn("parent_id");
        slimSubGroupLoader.setDependentId(slimGroup.getId());
        List<EntityGroup> slimSubGroups = slimSubGroupLoader.execute();
        // The set drops sub-groups that are equal under EntityGroup.equals.
        return new HashSet<EntityGroup>(slimSubGroups);
    }
}
