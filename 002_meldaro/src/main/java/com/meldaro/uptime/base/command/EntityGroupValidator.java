/*
 * Validates a group create or edit request with four checks, each adding a message or "" to
 * errors. The checks are: a non-blank name not used by another group (case-insensitive), an id
 * different from its parent, no subgroup that is also an ancestor, and no listed entity whose
 * topology groups lie on the group's ancestor chain. Existing names come through the constructor.
 * The hierarchy and topology maps must be set through the setters before validate runs.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntityGroupValidator extends Validator {

    /**
     * Maps a group id to its parent id. A null value ends each upward walk.
     */
    private Map<Long, Long> groupsHierarchyTree;
    /**
     * Maps a group id to its name. It is used only for the duplicate-name check.
     */
    private final Map<Long, String> existingGroups;
    private Map<Long, List<Long>> topologyGroups;

    public EntityGroupValidator(Parameters userInput, Map<Long, String> existingGroups) {
        super(userInput);
        this.existingGroups = existingGroups;
    }

    @Override
    public ValidationErrors validate() {
        String groupName = userInput.getString("name");
        Long groupId = userInput.getLong("id");
        Long parentId = userInput.getLong("parentid");
        List<Long> entityGroups = userInput.getListOfLongs("entityGroups");
        List<Long> entities = userInput.getListOfLongs("entities");
        
        // All four checks run even when an earlier one fails, so several messages can be reported
        // at once.
        errors.add(checkName(groupName, groupId));
        errors.add(checkId(groupId, parentId));
        errors.add(checkGroupStructure(parentId, entityGroups));
        // A group not yet in the hierarchy has no stored ancestors, so the topology walk starts at
        // its requested parent instead.
        Long startinGroupId = getStartinGroupId(groupId, parentId);
        errors.add(checkEntitiesNotLinkedToTopologyGroup(startinGroupId, entities));
        return errors;
    }

    private Long getStartinGroupId(Long groupId, Long parentId) {
        if (isNewGroup(groupId)) {
            return parentId;
        } else {
            return groupId;
        }
    }

    private boolean isNewGroup(Long groupId) {
        return !groupsHierarchyTree.containsKey(groupId);
    }

    private String checkEntitiesNotLinkedToTopologyGroup(Long currentGroupId, List<Long> entities) {

        // For example, with tree {5→2, 2→null}, an existing group 5 and entities [9] where
        // topology {9→[2]}: checks group 5 (no), then group 2 (yes), and returns the loop message.
        while (currentGroupId != null) {
            for (Long entity : entities) {
                if (isEntityLinkedThroughTopology(currentGroupId, entity)) {
                    return "This configuration would create a loop in the hierarchy due to topology groups";
                }
            }
            currentGroupId = groupsHierarchyTree.get(currentGroupId);
        }
        return "";
    }

    /**
     * For example, with tree {3→2, 2→1, 1→null}, parentid 3 and entityGroups [1]: 3 and 2 are not
     * listed, 1 is, so moving group 1 under this group would make a cycle.
     */
    private String checkGroupStructure(Long parentId, List<Long> entityGroups) {
        Long current = parentId;
        while (current != null) {
            if (entityGroups.contains(current)) {
                return "This configuration would create a loop in the hierarchy.";
            }
            current = groupsHierarchyTree.get(current);
        }
        return "";
    }

    private boolean isEntityLinkedThroughTopology(Long currentGroupId, Long entity) {
        List<Long> groupsAssociatedWithTopology = topologyGroups.get(entity);
        return groupsAssociatedWithTopology != null
                && groupsAssociatedWithTopology.contains(currentGroupId);
    }

    public void setGroupsHierarchyTree(Map<Long, Long> groupsHierarchyTree) {
        this.groupsHierarchyTree = groupsHierarchyTree;
    }

    public void setTopologyGroups(Map<Long, List<Long>> topologyGroups) {
        this.topologyGroups = topologyGroups;
    }

    private String checkId(Long groupId, Long parentId) {
        // Calls equals on groupId, so the request must carry a non-null "id". A null parentid
        // passes this check.
        if (groupId.equals(parentId)) {
            return "The group can't be it's own parent";
        }
        return "";
    }

    private String checkName(String groupName, Long groupId) {
        if (ValidationConditions.isEmptyString(groupName)) {
            return "The group name may not be left blank";
        } else if (nameAlreadyTaken(groupName, groupId)) {
            return "That group name is already in use by another group.";
        }
        return "";
    }

    /**
     * Ignores a match on the group's own id, so renaming group 5 from "Servers" to "servers"
     * passes. The same name for id 7 is reported as taken.
     */
    private boolean nameAlreadyTaken(String name, Long id) {
        Set<Long> keySet = existingGroups.keySet();
        for (Long key : keySet) {
            if (name.equalsIgnoreCase(existingGroups.get(key)) && !id.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
