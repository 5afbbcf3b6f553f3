/*
 * Builds the validators for entity-group requests by loading data into lookup maps. It loads group
 * id to name, group id to parent id, and entity id to the topology groups linked to it.
 * getValidator builds EntityGroupValidator and sets both maps on it before returning. The
 * hierarchy and topology loaders are protected so EntityGroupNoTopologyDependencyValidatorCommand
 * can reuse them. EntityGroupSlimListLoader runs twice per getValidator call, once for names and
 * once for parents.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.command.validation.AbstractValidatorCommand;
import com.meldaro.uptime.base.entity.TopologyGroupMembership;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupSlimListLoader;
import com.meldaro.uptime.base.entity.views.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityGroupValidatorCommand extends AbstractValidatorCommand {

    public EntityGroupValidatorCommand() {
        super();
    }

    @Override
    protected Validator getValidator() {
        Map<Long, Long> groupsHierarchyTree = getGroupsHierarchyTree();
        Map<Long, String> existingGroups = getExistingGroups();
        Map<Long, List<Long>> topologyGroups = getTopologyGroups();
        EntityGroupValidator validator = new EntityGroupValidator(params, existingGroups);
        validator.setGroupsHierarchyTree(groupsHierarchyTree);
        validator.setTopologyGroups(topologyGroups);
        return validator;
    }

    /**
     * Groups membership rows by host id. For example, rows (10,4), (10,6) and (11,4) give
     * {10→[4,6], 11→[4]}.
     */
    protected Map<Long, List<Long>> getTopologyGroups() {
        TopologyGroupSlimLoader loader = new TopologyGroupSlimLoader();
        // The raw List cast makes the element type unchecked, so the loop fails with
        // ClassCastException if loader.load() returns other types.
        List<TopologyGroupMembership> load = (List) loader.load();
        Map<Long, List<Long>> topologyGroups = new HashMap<>();
        for (TopologyGroupMembership groupMembership : load) {
            Long entityId = groupMembership.getHostId();
            Long entityGroupId = groupMembership.getEntityGroupId();
            addTopologyGroup(topologyGroups, entityId, entityGroupId);
        }
        return topologyGroups;
    }

    /**
     * Appends to the entity's existing list or starts a new one-element list. Repeated rows are
     * kept as repeated ids.
     */
    private void addTopologyGroup(Map<Long, List<Long>> topologyGroups, Long entityId, Long entityGroupId) {
        if (topologyGroups.containsKey(entityId)) {
            List<Long> groupsLinkedWithEntity = topologyGroups.get(entityId);
            groupsLinkedWithEntity.add(entityGroupId);
        } else {
            topologyGroups.put(entityId, getNewGroupList(entityGroupId));
        }
    }

    private List<Long> getNewGroupList(Long entityGroupId) {
        ArrayList<Long> groupList = new ArrayList<>();
        groupList.add(entityGroupId);
        return groupList;
    }

    private Map<Long, String> getExistingGroups() {
        EntityGroupSlimListLoader loader = new EntityGroupSlimListLoader();
        List<EntityGroup> load = (List) loader.load();
        Map<Long, String> existingGroups = new HashMap<>();
        for (EntityGroup entityGroup : load) {
            existingGroups.put(entityGroup.getId(), entityGroup.getName());
        }
        return existingGroups;
    }

    /**
     * Stores each group's getParentId value as given. A group whose parent is null ends the
     * ancestor walks in the validators.
     */
    protected Map<Long, Long> getGroupsHierarchyTree() {
        EntityGroupSlimListLoader loader = new EntityGroupSlimListLoader();
        List<EntityGroup> load = (List) loader.load();
        Map<Long, Long> groupsHierarchyTree = new HashMap<>();
        for (EntityGroup entityGroup : load) {
            groupsHierarchyTree.put(entityGroup.getId(), entityGroup.getParentId());
        }
        return groupsHierarchyTree;
    }

}
