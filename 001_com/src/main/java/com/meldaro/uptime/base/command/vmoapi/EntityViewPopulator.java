/*
 * Fills in a view that carries only its id with the ids of its member hosts, users, user groups
 * and child views. Each kind is one query through CascadingMemberIdListLoader on the populator's
 * session: three join tables are keyed by entity_view_id, and child views are found in entity_view
 * itself by parent_id. The view's id must be set before populate, since every query binds it.
 */
package com.meldaro.uptime.base.command.vmoapi;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.database.Populator;

import java.util.Collection;

public class EntityViewPopulator extends Populator<EntityView> {

    @Override
    public void populate(EntityView slimView) {
        populateEntities(slimView);
        populateUsers(slimView);
        populateUserGroups(slimView);
        populateChildViewMembers(slimView);
    }

    private void populateChildViewMembers(EntityView slimView) {
        String table = "entity_view";
        Long parentId = slimView.getId();
        // Child views are the entity_view rows whose parent_id equals this view's id; their own id
        // column is collected.
        Collection<Long> memberIds = getMemberIds(table, "id", "parent_id", parentId);
        slimView.setChildViewIds(memberIds);
    }

    private void populateUserGroups(EntityView slimView) {
        Long viewId = slimView.getId();
        String table = "entity_view_user_group";
        String column = "user_group_id";
        Collection<Long> userGroupsIds = getMemberIds(table, column, viewId);
        slimView.setUserGroupIds(userGroupsIds);
    }

    private void populateUsers(EntityView slimView) {
        Long viewId = slimView.getId();
        String table = "entity_view_user";
        String column = "user_id";
        Collection<Long> userIds = getMemberIds(table, column, viewId);
        slimView.setUserIds(userIds);
    }

    /**
     * Shortcut for the join tables, whose link column is always entity_view_id.
     */
    private Collection<Long> getMemberIds(String table, String selectColumn, Long viewId) {
        String dependentColumn = "entity_view_id";
        return getMemberIds(table, selectColumn, dependentColumn, viewId);
    }

    private Collection<Long> getMemberIds(String table, String selectColumn, String dependentColumn, Long viewId) {
        CascadingMemberIdListLoader listLoader = new CascadingMemberIdListLoader();
        listLoader.setConnectorFromSession(session);
        listLoader.setTable(table);
        listLoader.setDependentColumn(dependentColumn);
        // The Long id is unboxed here, so a view with a null id throws a NullPointerException.
        listLoader.setDependentId(viewId);
        listLoader.setSelectColumn(selectColumn);
        return listLoader.execute();
    }

    private void populateEntities(EntityView slimView) {
        Long viewId = slimView.getId();
        String table = "entity_view_entity";
        String column = "host_id";
        Collection<Long> entityIds = getMemberIds(table, column, viewId);
        slimView.setEntityIds(entityIds);
    }
}
