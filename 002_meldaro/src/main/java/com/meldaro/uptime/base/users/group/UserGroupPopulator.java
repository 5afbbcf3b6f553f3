/*
 * Fills a bare user group in place with its related objects, using the session inherited from
 * Populator. Entity groups, users, member hosts and visible hosts are each loaded by joining their
 * table through a join table filtered on the group's id, while entity views are added only as ids.
 * Hosts and entity groups are populated themselves before they are attached. Every query uses
 * slimGroup.getId(), so the group must already carry its id.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.EntityTable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostPopulator;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupPopulator;
import com.meldaro.uptime.base.entity.group.EntityGroupTable;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipTable;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UsersTable;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.List;

public class UserGroupPopulator extends Populator<UserGroup> {

    /**
     * Five separate queries per group, each appending to a different collection of the same group
     * object.
     */
    @Override
    public void populate(UserGroup slimGroup) {
        populateEntityGroups(slimGroup);
        populateUsers(slimGroup);
        populateEntities(slimGroup);
        populateVisibleEntities(slimGroup);
        populateEntityViews(slimGroup);
    }

    /**
     * Reads the entity view membership rows filtered on user_group_id and adds each view id
     * straight into the collection returned by getEntityViewIds.
     */
    private void populateEntityViews(UserGroup slimGroup) {
        CascadingLoader<EntityViewUserGroupMembership> viewLoader = new CascadingLoader<EntityViewUserGroupMembership>(new EntityViewUserGroupMembershipTable());
        viewLoader.setConnectorFromSession(session);
        viewLoader.setDependentColumn("user_group_id");
        viewLoader.setDependentId(slimGroup.getId());
        for (EntityViewUserGroupMembership membership : viewLoader.execute()) {
            slimGroup.getEntityViewIds().add(membership.getEntityViewId());
        }
    }

    /**
     * Same join as populateEntities, but through the visibility table, so it yields the hosts
     * marked visible to the group rather than its direct members.
     */
    private void populateVisibleEntities(UserGroup slimGroup) {
        Long userGroupId = slimGroup.getId();
        List<UptimeHost> visibleEntities = getMemberHosts("user_group_entity_visibility", userGroupId);
        for (UptimeHost visibleEntity : visibleEntities) {
            slimGroup.addVisibleEntity(visibleEntity);
        }
    }

    private void populateEntities(UserGroup slimGroup) {
        Long userGroupId = slimGroup.getId();
        List<UptimeHost> entities = getMemberHosts("user_group_entity_membership", userGroupId);
        for (UptimeHost entity : entities) {
            slimGroup.addEntity(entity);
        }
    }

    /**
     * Shared by both host passes: it joins the entity table through memberTable, matching
     * user_group_id to the given id and following entity_id, then populates the hosts in place.
     * For example, "user_group_entity_membership" with id 7 gives the hosts whose entity_id
     * appears in rows with user_group_id 7.
     */
    private List<UptimeHost> getMemberHosts(String memberTable, Long userGroupId) {
        CascadingJoinedLoader<UptimeHost> entityLoader = new CascadingJoinedLoader<UptimeHost>(new EntityTable());
        entityLoader.setConnectorFromSession(session);
        entityLoader.setJoinTable(memberTable);
        entityLoader.setNearColumn("user_group_id");
        entityLoader.setFarColumn("entity_id");
        entityLoader.setNearId(userGroupId);
        List<UptimeHost> hosts = entityLoader.execute();
        populateHosts(hosts);
        return hosts;
    }

    private void populateHosts(List<UptimeHost> slimHosts) {
        UptimeHostPopulator populator = new UptimeHostPopulator();
        populator.setSession(session);
        populator.populate(slimHosts);
    }

    /**
     * Walks user_group_membership in the opposite direction from UserGroupListByUserSlimLoader:
     * near column user_group_id, far column user_id.
     */
    private void populateUsers(UserGroup slimGroup) {
        CascadingJoinedLoader<User> userLoader = new CascadingJoinedLoader<User>(new UsersTable());
        userLoader.setConnectorFromSession(session);
        userLoader.setJoinTable("user_group_membership");
        userLoader.setNearColumn("user_group_id");
        userLoader.setFarColumn("user_id");
        userLoader.setNearId(slimGroup.getId());
        List<User> users = userLoader.execute();
        for (User user : users) {
            slimGroup.addUser(user);
        }
    }

    private void populateEntityGroups(UserGroup slimUserGroup) {
        CascadingJoinedLoader<EntityGroup> entityGroupLoader = new CascadingJoinedLoader<EntityGroup>(new EntityGroupTable());
        entityGroupLoader.setConnectorFromSession(session);
        entityGroupLoader.setJoinTable("user_group_entity_groups");
        entityGroupLoader.setNearColumn("user_group_id");
        entityGroupLoader.setFarColumn("entity_group_id");
        entityGroupLoader.setNearId(slimUserGroup.getId());
        List<EntityGroup> groups = entityGroupLoader.execute();
        // The whole list is populated before the loop, so each group is attached already carrying
        // its related data.
        populateEntityGroup(groups);
        for (EntityGroup group : groups) {
            slimUserGroup.addEntityGroup(group);
        }
    }

    private void populateEntityGroup(List<EntityGroup> groups) {
        EntityGroupPopulator populator = new EntityGroupPopulator();
        populator.setSession(session);
        populator.populate(groups);
    }

}
