/*
 * Rebuilds the whole user group visibility table from current memberships. update takes a
 * single-permit static semaphore, so only one rebuild at a time can run in the JVM, and waits up
 * to one minute for it. The rebuild loads the invisible entity ids, every user group with its ids,
 * and an entity group calculator. For each group it unites the descendant entities of its entity
 * groups, minus invisible ones, with its directly assigned entities. UserGroupVisibilityManager
 * then diffs those pairs against the stored rows and saves the changes.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class UserGroupVisibilityUpdater {

    private EntityGroupCalculator entityGroupCalculator;
    /**
     * Static with one permit, so all callers of update share a single lock.
     */
    private static Semaphore lock = new Semaphore(1);

    public static void update(Session session) {
        // Kept outside the try, so a failed acquire never reaches finally and does not release a
        // permit it never took.
        lockAccess();
        try {
            UserGroupVisibilityUpdater updater = new UserGroupVisibilityUpdater();
            updater.updateVisiblityTable(session);
        } catch (Exception e) {
            StackLogger.debug(UserGroupVisibilityUpdater.class, e, "Error updating user group visibility.");
            throw new RuntimeException("Error updating user group visibility.", e);
        } finally {
            giveAccessBack();
        }
    }

    private static void giveAccessBack() {
        lock.release();
    }

    private static void lockAccess() {
        try {
            // Returns false after a minute without a permit; an interrupt while waiting is
            // rethrown as RuntimeException.
            if (!lock.tryAcquire(1, TimeUnit.MINUTES)) {
                throw new RuntimeException("Timed out waiting for lock after 1 minute");
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private void updateVisiblityTable(Session session) {
        Collection<Long> invisibleEntityIds = getInvisibleEntityIds(session);
        UserGroupIdsOnlyListLoader userGroupLoader = new UserGroupIdsOnlyListLoader();
        List<UserGroupIdsOnly> userGroups = userGroupLoader.load(session);  // all user groups
        EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
        entityGroupCalculator = calcLoader.load(session);
        UserGroupVisibilityManager manager = new UserGroupVisibilityManager();
        manager.setSession(session);
        for (UserGroupIdsOnly userGroup : userGroups) {
            Set<Long> visibleEntityIds = new HashSet<Long>();
            Collection<Long> entityGroupIds = userGroup.getEntityGroupIds();
            // Invisible ids are removed only from the group-derived entities; direct ids added on
            // the next lines are not filtered. With descendants {1,2,3}, invisible {2} and direct
            // {2,5}, the set becomes {1,3,5,2}.
            visibleEntityIds.addAll(getEntitiesForEntityGroups(entityGroupIds, invisibleEntityIds));
            Collection<Long> entityIds = userGroup.getEntityIds();
            visibleEntityIds.addAll(entityIds);
            for (Long id : visibleEntityIds) {
                manager.add(userGroup.getUserGroupId(), id);
            }
        }
        // A single save after all groups, so the diff covers every group at once.
        manager.save();
    }

    private Collection<Long> getEntitiesForEntityGroups(Collection<Long> entityGroupIds, Collection<Long> invisibleEntityIds) {
        Collection<Long> result = new HashSet<Long>();
        for (Long entityGroupId : entityGroupIds) {
            Collection<Long> entityIds = entityGroupCalculator.getDescendantEntityIdsByGroup(entityGroupId);
            // Removes the invisible ids from the returned collection in place before merging it
            // into the result set.
            entityIds.removeAll(invisibleEntityIds);
            result.addAll(entityIds);
        }
        return result;
    }

    private Collection<Long> getInvisibleEntityIds(Session session) {
        InvisibleVmwareEntityIdsLoader loader = new InvisibleVmwareEntityIdsLoader();
        return loader.load(session);
    }
}
