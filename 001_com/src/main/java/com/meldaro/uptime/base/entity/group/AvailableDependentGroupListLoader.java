/*
 * Returns the entity groups visible to the user set by setUserId, minus the group of the host set
 * by setParentHostId and every ancestor of that group. Visibility comes from the transitive groups
 * of each of the user's user groups, and the ancestors come from walking the child-to-parent map
 * of EntityGroupTreeLoader upward. Both setters must be called before load, and all queries run on
 * the one session passed in.
 */
package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupListByUserLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AvailableDependentGroupListLoader extends Loader<List<EntityGroup>> {

    private Long userId;
    private Long parentHostId;

    public List<EntityGroup> load(Session session) {
        List<EntityGroup> result = new ArrayList<EntityGroup>();

        // Collected into a set so an entity group reached through several user groups appears
        // once; the result order follows HashSet iteration and is unspecified.
        Set<EntityGroup> groupSet = getVisibleEntityGroups(session);
        List<Long> blackList = getParentBlackList(session, parentHostId);
        for (EntityGroup group : groupSet) {
            if (!blackList.contains(group.getId())) {
                result.add(group);
            }
        }
        return result;
    }

    private List<Long> getParentBlackList(Session session, Long parentHostId) {
        UptimeHost parent = getParent(session);
        EntityGroup currentGroup = parent.getEntityGroup();

        List<Long> blackList = new ArrayList<Long>();
        Long currentGroupId = currentGroup.getId();
        blackList.add(currentGroupId);
        
        EntityGroupTreeLoader treeLoader = new EntityGroupTreeLoader();
        treeLoader.setConnectorFromSession(session);
        Map<Long, Long> groupMap = treeLoader.execute();

        // Walks parent links upward. Example: with 1003→1002→1000 and 1000→0, parent group 1003
        // yields [1003, 1002, 1000, 0]. The 0 appears because the tree loader reads a missing
        // parent as 0, and the loop ends there unless a group has id 0.
        Long parentGroupId = groupMap.get(currentGroupId);
        while (parentGroupId != null) {
            blackList.add(parentGroupId);
            parentGroupId = groupMap.get(parentGroupId);
        }
        return blackList;
    }

    private UptimeHost getParent(Session session) {
        UptimeHostLoader loader = new UptimeHostLoader();
        loader.setId(parentHostId);
        return loader.load(session);
    }

    private Set<EntityGroup> getVisibleEntityGroups(Session session) {
        Set<EntityGroup> groupSet = new HashSet<EntityGroup>();
        UserGroupListByUserLoader groupLoader = new UserGroupListByUserLoader();
        groupLoader.setUserId(userId);
        List<UserGroup> groups = groupLoader.load(session);
        for (UserGroup group : groups) {
            groupSet.addAll(group.getTransitiveGroups());
        }
        return groupSet;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setParentHostId(Long parentHostId) {
        this.parentHostId = parentHostId;
    }
}
