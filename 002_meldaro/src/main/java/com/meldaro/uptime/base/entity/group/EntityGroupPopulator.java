/*
 * Fills an entity group's subgroups recursively. It queries groups whose parent_id column equals
 * the group's id, populates each child first, and then attaches the set. The session it queries
 * with comes from the Populator base class.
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

   /**
    * Children are populated before being attached, so the whole subtree is built depth first. Each
    * group costs one query, and a leaf ends up with an empty set.
    */
   private void populateSubGroups(EntityGroup slimGroup) {
      Set<EntityGroup> slimSubGroups = getSlimSubGroups(slimGroup);
      for (EntityGroup subGroup : slimSubGroups) {
         populate(subGroup);
      }
      slimGroup.setSubGroups(slimSubGroups);
   }

   private Set<EntityGroup> getSlimSubGroups(EntityGroup slimGroup) {
      CascadingLoader<EntityGroup> slimSubGroupLoader = new CascadingLoader<EntityGroup>(new EntityGroupTable());
      slimSubGroupLoader.setConnectorFromSession(session);
      slimSubGroupLoader.setDependentColumn("parent_id");
      slimSubGroupLoader.setDependentId(slimGroup.getId());
      List<EntityGroup> slimSubGroups = slimSubGroupLoader.execute();
      // The HashSet drops entries that compare equal under EntityGroup's equals, and it has no
      // fixed ordering.
      return new HashSet<EntityGroup>(slimSubGroups);
   }
}
