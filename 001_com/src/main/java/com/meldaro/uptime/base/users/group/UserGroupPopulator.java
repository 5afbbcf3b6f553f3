/*
 * Fills in an already loaded user group with everything linked to it by its id: entity groups,
 * users, member entities, visible entities and entity view ids. Each step builds its own loader on
 * the shared session, filters a table by user_group_id and adds the results to the group in place.
 * Hosts and entity groups are first loaded bare, then passed through their own populators on the
 * same session before they are added.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostMetaData;
import com.meldaro.uptime.base.entity.UptimeHostPopulator;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupMetaData;
import com.meldaro.uptime.base.entity.group.EntityGroupPopulator;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipMetaData;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserMetaData;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Populator;

import java.util.List;

public class UserGroupPopulator extends Populator<UserGroup> {

    @Override
    public void populate(UserGroup slimGroup) {
        populateEntityGroups(slimGroup);
        populateUsers(slimGroup);
        populateEntities(slimGroup);
        populateVisibleEntities(slimGroup);
        populateEntityViews(slimGroup);
    }

    private void populateEntityViews(UserGroup slimGroup) {
        // Entity views are read straight from the membership rows without a join, so only each
        // row's view id is kept, not the view itself.
        CascadingLoader<EntityViewUserGroupMembership> viewLoader = new CascadingLoader<EntityViewUserGroupMembership>(new EntityViewUserGroupMembershipMetaData());
        viewLoader.setConnectorFromSession(session);
        viewLoader.setDependentColumn("user_group_id");
        viewLoader.setDependentId(slimGroup.getId());
        for (EntityViewUserGroupMembership membership : viewLoader.execute()) {
            slimGroup.getEntityViewIds().add(membership.getEntityViewId());
        }
    }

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
     * Shared by entity and visibility loading: joins memberTable from user_group_id to entity_id
     * to fetch host rows, then populates them before returning, so both callers receive populated
     * hosts.
     */
    private List<UptimeHost> getMemberHosts(String memberTable, Long userGroupId) {
        CascadingJoinedLoader<UptimeHost> entityLoader = new CascadingJoinedLoader<>(new UptimeHostMetaData());
        entityLoader.setConnectorFromSession(session);
        entityLoader.setJoinTable(memberTable);
        entityLoader.setNearColumn("user_group_id");
        entityLoader.setFarColumn("entity_id");
        entityLoader.setNearId(userGroupId);
        List<UptimeHost> hosts = entityLoader.execute();
        populateHosts(hosts);
        return hosts;
    }

    /**
     * One host populator handles the whole list rather than one per host.
     */
    private void populateHosts(List<UptimeHost> slimHosts) {
        UptimeHostPopulator populator = new UptimeHostPopulator();
        populator.setSession(session);
        populator.populate(slimHosts);
    }

    private void populateUsers(UserGroup slimGroup) {
        // Users come through the user_group_membership join, pairing this group's id with user_id.
        // They are added as loaded, with no further population step.
        CascadingJoinedLoader<User> userLoader = new CascadingJoinedLoader<>(new UserMetaData());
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
        CascadingJoinedLoader<EntityGroup> entityGroupLoader = new CascadingJoinedLoader<>(new EntityGroupMetaData());
        entityGroupLoader.setConnectorFromSession(session);
        entityGroupLoader.setJoinTable("user_group_entity_groups");
        entityGroupLoader.setNearColumn("user_group_id");
        entityGroupLoader.setFarColumn("entity_group_id");
        entityGroupLoader.setNearId(slimUserGroup.getId());
        List<EntityGroup> groups = entityGroupLoader.execute();
        // Entity groups are populated before they are added, so the user group receives populated
        // entity groups. An empty result adds nothing.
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
