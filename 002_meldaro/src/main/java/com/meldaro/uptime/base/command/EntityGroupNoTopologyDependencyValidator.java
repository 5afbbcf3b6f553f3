/*
 * Checks that placing an entity ("id") into a group ("groupid") does not create a loop through
 * topology groups. Starting at groupid, it walks up a child-to-parent map and fails if any group
 * on that chain is one of the entity's topology groups. Both maps must be set through the setters
 * before validate runs, or the lookups throw NullPointerException.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.List;
import java.util.Map;

public class EntityGroupNoTopologyDependencyValidator extends Validator {

    /**
     * Maps a group id to its parent id. A null value or a missing key ends the upward walk.
     */
    private Map<Long, Long> groupsHierarchyTree;
    /**
     * Maps an entity id to the ids of the groups it is tied to through topology.
     */
    private Map<Long, List<Long>> topologyGroups;

    public EntityGroupNoTopologyDependencyValidator(Parameters userInput) {
        super(userInput);
    }

    @Override
    public ValidationErrors validate() {
        Long entityId = userInput.getLong("id");
        Long groupId = userInput.getLong("groupid");
        errors.add(checkEntityNotLinkedToTopologyGroup(entityId, groupId));
        return errors;
    }

    private String checkEntityNotLinkedToTopologyGroup(Long entityId, Long groupId) {
        Long currentGroupId = groupId;
        // For example, with tree {7→3, 3→null} and topology {42→[3]}, entity 42 in group 7 checks
        // group 7 (no), then group 3 (yes), and returns the loop message.
        while (currentGroupId != null) {
            if (isEntityLinkedThroughTopology(entityId, currentGroupId)) {
                return "This configuration would create a loop in the hierarchy due to topology groups";
            } else {
                currentGroupId = groupsHierarchyTree.get(currentGroupId);
            }
        }
        // An empty string means the check passed.
        return "";
    }

    private boolean isEntityLinkedThroughTopology(Long entityId, Long currentGroupId) {
        List<Long> groupsAssociatedWithTopology = topologyGroups.get(entityId);
        return groupsAssociatedWithTopology != null
                && groupsAssociatedWithTopology.contains(currentGroupId);
    }

    public void setGroupsHierarchyTree(Map<Long, Long> groupsHierarchyTree) {
        this.groupsHierarchyTree = groupsHierarchyTree;
    }

    public void setTopologyGroups(Map<Long, List<Long>> topologyGroups) {
        this.topologyGroups = topologyGroups;
    }

}
