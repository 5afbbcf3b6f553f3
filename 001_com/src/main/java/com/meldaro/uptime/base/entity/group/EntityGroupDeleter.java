/*
 * Deletes an entity group after clearing what refers to it. Its rows in group_maintenance are
 * deleted by group_id, and its id is removed from each service group that
 * AncestorServiceGroupsByEntityGroupLoader returns for it. Each of those service groups is written
 * back through ServiceGroupDeletingSaver. setSession and setGroupId must be called before delete,
 * and every step runs on that one session.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.base.servicegroup.AncestorServiceGroupsByEntityGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.base.servicegroup.ServiceGroupDeletingSaver;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

import java.util.Collection;

public class EntityGroupDeleter {
    private Session session;
    private Long groupId;

    public void delete() {
        removeMaintenanceProfileDependencies();
        removeReferencesFromServiceGroups();
        // Runs after both clean-ups, so no maintenance row or service group still names the group
        // when its own row is deleted.
        InstanceDeleter<EntityGroup> deleter = new InstanceDeleter<EntityGroup>(new EntityGroupMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(groupId);
        deleter.execute();
    }

    private void removeMaintenanceProfileDependencies() {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("group_maintenance");
        deleter.setDependentColumn("group_id");
        deleter.setDependentId(groupId);
        deleter.execute();
    }

    private void removeReferencesFromServiceGroups() {
        ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
        saver.setSession(session);
        for (ServiceGroup serviceGroup : getServiceGroups()) {
            // The id is removed from the loaded ServiceGroup object and the whole group is then
            // written back; the one saver is retargeted for each service group.
            serviceGroup.removeEntityGroupId(groupId);
            saver.setServiceGroup(serviceGroup);
            saver.save();
        } 
    }

    private Collection<ServiceGroup> getServiceGroups() {
        AncestorServiceGroupsByEntityGroupLoader loader = new AncestorServiceGroupsByEntityGroupLoader();
        loader.setEntityGroupId(groupId);
        return loader.load(session);
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
