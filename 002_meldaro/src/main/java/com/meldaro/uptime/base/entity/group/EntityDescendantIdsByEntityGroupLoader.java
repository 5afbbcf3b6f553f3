/*
 * Answers, for one entity group id, the ids of all entities inside that group or any group nested
 * below it. It loads a fresh group calculator on each call and delegates to it, so a null id gives
 * an empty set.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.base.servicegroup.association.EntityIdCollectionByGroupLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Set;

public class EntityDescendantIdsByEntityGroupLoader extends Loader<Set<Long>> implements EntityIdCollectionByGroupLoader {
   private Long groupId;

   @Override
   public Set<Long> load(Session session) {
      EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
      EntityGroupCalculator calc = calcLoader.load(session);
      return calc.getDescendantEntityIdsByGroup(groupId);
   }

   @Override
   public void setEntityGroupId(Long groupId) {
      this.groupId = groupId;
   }
}
