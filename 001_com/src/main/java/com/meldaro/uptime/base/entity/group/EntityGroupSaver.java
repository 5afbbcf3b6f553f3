/*
 * Saves the group's row, then saves only the row of each direct sub-group after setting its
 * parentId to the group's id, so deeper levels are not written.
 */
package com.meldaro.uptime.base.entity.group;

/**
 * Persists a group and its direct sub-groups.
 */
public class EntityGroupSaver extends EntityGroupSlimSaver {
    public void save(EntityGroup group) {
        super.save(group);
        saveSubGroups(group);
    }

    private void saveSubGroups(EntityGroup group) {
        for (EntityGroup subGroup : group.getSubGroups()) {
            subGroup.setParentId(group.getId());
            slimSaveGroup(subGroup);
        }
    }
}
