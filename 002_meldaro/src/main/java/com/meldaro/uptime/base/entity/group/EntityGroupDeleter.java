/*
 * Deletes an entity group and its dependent data through one session. First it clears rows keyed
 * by the group id in the maintenance, topology, view-group and user-group link tables. It also
 * strips the id from each related service group and saves that group. Only then does it delete the
 * group's own row. Both setSession and setGroupId must be called before delete.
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
      removeReferencesFromTopologyList();
      removeReferencesFromEntityViewGroupTable();
      removeReferencesFromUserGroups();
      // The group row goes last, after every cleanup step above has removed what refers to its id.
      final InstanceDeleter<EntityGroup> deleter = new InstanceDeleter<EntityGroup>(session);
      deleter.delete(groupId, new EntityGroupTable());
   }

   private void removeReferencesFromEntityViewGroupTable() {
      cascadeDelete("entity_view_group", "group_id");
   }

   private void removeReferencesFromTopologyList() {
      cascadeDelete("topology_groups", "entity_group_id");
   }

   private void removeMaintenanceProfileDependencies() {
      cascadeDelete("group_maintenance", "group_id");
   }

   private void removeReferencesFromUserGroups() {
      cascadeDelete("user_group_entity_groups", "entity_group_id");
   }

   /**
    * Deletes every row in the named table whose given column equals the group id, using a new
    * cascading deleter each time.
    */
   private void cascadeDelete(String tableName, final String columnName) {
      CascadingDeleter deleter = new CascadingDeleter();
      deleter.setDependentId(groupId);
      deleter.setDependentTable(tableName);
      deleter.setDependentColumn(columnName);
      deleter.execute(session);
   }

   /**
    * A single saver is reused and has its service group swapped before each save. Each service
    * group is updated and written before the next is handled.
    */
   private void removeReferencesFromServiceGroups() {
      final ServiceGroupDeletingSaver saver = new ServiceGroupDeletingSaver();
      saver.setSession(session);

      for (ServiceGroup serviceGroup : getServiceGroups()) {
         serviceGroup.removeEntityGroupId(groupId);
         saver.setServiceGroup(serviceGroup);
         saver.save();
      }
   }

   /**
    * Finds the service groups linked to this entity group through the ancestor loader, using the
    * group id set earlier.
    */
   private Collection<ServiceGroup> getServiceGroups() {
      final AncestorServiceGroupsByEntityGroupLoader loader = new AncestorServiceGroupsByEntityGroupLoader();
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
