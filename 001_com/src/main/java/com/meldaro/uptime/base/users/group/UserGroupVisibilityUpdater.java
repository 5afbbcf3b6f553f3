/*
 * Rebuilds the user group visibility links in one pass: each user group sees the entities in its
 * entity groups plus the entities it holds directly. update loads the user groups' ids and an
 * entity group calculator, then resolves the calculator's transitive closure. It feeds every
 * visible pair to one UserGroupVisibilityManager, whose single save writes only the changes.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserGroupVisibilityUpdater {

    /**
     * Set in updateVisiblityTable and read by getEntitiesForEntityGroups, which must not run
     * before it.
     */
    private EntityGroupCalculator entityGroupCalculator;

    public static void update(Session session) {
        UserGroupVisibilityUpdater updater = new UserGroupVisibilityUpdater();
        updater.updateVisiblityTable(session);
    }

    private void updateVisiblityTable(Session session) {
        UserGroupIdsOnlyListLoader userGroupLoader = new UserGroupIdsOnlyListLoader();
        List<UserGroupIdsOnly> userGroups = userGroupLoader.load(session);
        EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
        entityGroupCalculator = calcLoader.load(session);
        entityGroupCalculator.calculateTransitiveClosure();
        UserGroupVisibilityManager manager = new UserGroupVisibilityManager();
        manager.setSession(session);
        for (UserGroupIdsOnly userGroup : userGroups) {
            // A set makes an entity reached both ways count once. For example, entity groups
            // giving {10, 11} and direct entities {11, 12} yield three pairs, for 10, 11 and 12.
            Set<Long> visibleEntityIds = new HashSet<>();
            Collection<Long> entityGroupIds = userGroup.getEntityGroupIds();
            visibleEntityIds.addAll(getEntitiesForEntityGroups(entityGroupIds));
            Collection<Long> entityIds = userGroup.getEntityIds();
            visibleEntityIds.addAll(entityIds);
            for (Long id : visibleEntityIds) {
                manager.add(userGroup.getUserGroupId(), id);
            }
        }
        manager.save();
    }

    private Collection<Long> getEntitiesForEntityGroups(Collection<Long> entityGroupIds) {
        Collection<Long> result = new HashSet<>();
        for (Long entityGroupId : entityGroupIds) {
            Collection<Long> entityIds = entityGroupCalculator.getEntityIdsInGroup(entityGroupId);
            result.addAll(entityIds);
        }
        return result;
    }
}
