/*
 * Creates a new entity group named by groupName under the existing group named by parentGroupName.
 * It reports failure without saving when a group with the new name already exists or the parent is
 * not found. Otherwise it builds a group with the name, description and the parent's id and saves
 * it through the command's session.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;

public class CreateInfrastructureGroup extends VmoApiBase {

    @Override
    protected Number doWork() {
        // The no-argument load looks up the groupName parameter, so this checks that the new name
        // is not taken yet.
        if(loader.loadEntityGroup() != null) {
            //already exists
            return report.failure();
        }
        String parentGroupName = getParameters().getString("parentGroupName");
        EntityGroup parentGroup = loader.loadEntityGroup(parentGroupName);
        // parent group not found
        if(parentGroup == null) {
            return report.failure();
        }
        EntityGroup groupToSave = getGroupToSave(parentGroup);
        saveGroup(groupToSave);
        return report.success();
    }

    private EntityGroup getGroupToSave(EntityGroup parentGroup) {
        String groupName = getParameters().getString("groupName");
        String groupDescription = getParameters().getString("description");

        EntityGroup group = new EntityGroup();
        group.setName(groupName);
        group.setDescription(groupDescription);
        // The parent is linked by id only.
        group.setParentId(parentGroup.getId());
        return group;
    }

    private void saveGroup(EntityGroup groupToSave) {
        EntityGroupSaver saver = new EntityGroupSaver();
        saver.setSession(session);
        saver.save(groupToSave);
    }
}
