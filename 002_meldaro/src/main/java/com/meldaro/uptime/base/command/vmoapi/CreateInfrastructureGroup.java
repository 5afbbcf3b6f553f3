/*
 * Creates a new entity group under a named parent group through the API. It fails if the group the
 * loader resolves already exists, or if the parent named by "parentGroupName" is not found.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupSaver;
import com.meldaro.uptime.database.Session;

public class CreateInfrastructureGroup extends VmoApiBase {

    @Override
    protected Number doWork(Session session) {
        // This check runs first, so an existing group is never saved a second time.
        if (loader.loadEntityGroup() != null) {
            return report.failure();
        }
        
        String parentGroupName = getParameters().getString("parentGroupName");
        EntityGroup parentGroup = loader.loadEntityGroup(parentGroupName);
        if (parentGroup == null) {
            return report.failure();
        }
        
        EntityGroup groupToSave = getGroupToSave(parentGroup);
        saveGroup(groupToSave, session);
        return report.success();
    }

    /**
     * The new group is linked to its parent only by the parent's id. The name and description come
     * straight from the request.
     */
    private EntityGroup getGroupToSave(EntityGroup parentGroup) {
        String groupName = getParameters().getString("groupName");
        String groupDescription = getParameters().getString("description");
        EntityGroup group = new EntityGroup();
        group.setName(groupName);
        group.setDescription(groupDescription);
        group.setParentId(parentGroup.getId());
     
        return group;
    }

    /**
     * Saving goes through the caller's session.
     */
    private void saveGroup(EntityGroup groupToSave, Session session) {
        EntityGroupSaver saver = new EntityGroupSaver();
        saver.setSession(session);
        saver.save(groupToSave);
    }

}
