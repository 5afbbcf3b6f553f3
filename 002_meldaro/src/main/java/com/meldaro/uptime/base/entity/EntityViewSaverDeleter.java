/*
 * Writes an entity view and its relationships, and deletes them again, through the one Session
 * held in a field. setSession must be called before save or delete, because every step takes its
 * connection from that field. save writes the view row first. It then replaces each relationship
 * set by deleting every existing row keyed by the view id and inserting one row per id in the
 * view. This covers entity, group and user group links and child views' parent_id. delete clears
 * all those relationships before the view row itself is removed.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembership;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembershipTable;
import com.meldaro.uptime.base.entity.views.EntityViewTable;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipTable;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.schema.EntityViewGroupMembership;
import com.meldaro.uptime.database.schema.EntityViewGroupMembershipTable;

import java.sql.PreparedStatement;
import java.util.Collection;

public class EntityViewSaverDeleter {

    /**
     * Set only through setSession; each helper takes its connector from it, so a null session
     * reaches every executor.
     */
    private Session session;

    public EntityViewSaverDeleter() {
    }

    /**
     * Membership order follows the save calls below; each step reads view.getId() after the view
     * row has been written by slimSaveView.
     */
    public void save(EntityView view) {
        slimSaveView(view);

        saveEntityViewEntityMemberships(view);
        saveEntityViewGroupMemberships(view);
        saveEntityViewUserGroupMemberships(view);
        saveChildViewMemberships(view);
    }

    /**
     * Saves only the entity_view row itself; none of the membership tables are touched.
     */
    private void slimSaveView(EntityView view) {
        InstanceSaver<EntityView> saver = new InstanceSaver<EntityView>(new EntityViewTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(view);
        saver.execute();
    }

    /**
     * Detaching first makes the stored children exactly the listed ones. For example, if views 5
     * and 7 have this parent and the list is now {7, 9}, all children are first set to null, then
     * 7 and 9 get this parent again, and 5 is left with parent_id null.
     */
    private void saveChildViewMemberships(EntityView view) {
        Long parentId = view.getId();
        detachFromEntityViewChildren(parentId);

        Collection<Long> childViews = view.getChildViewIds();
        for (Long childView : childViews) {
            assignParentView(childView, parentId);
        }
    }

    /**
     * Replace-all: with an empty getUserGroupIds the old rows are still deleted, leaving the view
     * with no user groups.
     */
    private void saveEntityViewUserGroupMemberships(EntityView view) {
        Long viewId = view.getId();
        deleteUserGroupRelationships(viewId);
        // One saver is reused; each pass swaps in a new membership object before execute.
        InstanceSaver<EntityViewUserGroupMembership> saver = new InstanceSaver<EntityViewUserGroupMembership>(new EntityViewUserGroupMembershipTable());
        saver.setConnectorFromSession(session);
        for (Long userGroupId : view.getUserGroupIds()) {
            EntityViewUserGroupMembership membership = new EntityViewUserGroupMembership();
            membership.setUserGroupId(userGroupId);
            membership.setEntityViewId(viewId);
            saver.setObjectToSave(membership);
            saver.execute();
        }
    }

    /**
     * Same delete-then-insert pattern as user groups, writing to the group membership table and
     * filling groupId from each id in getGroupIds.
     */
    private void saveEntityViewGroupMemberships(EntityView view) {
        Long viewId = view.getId();
        deleteGroupRelationships(viewId);
        InstanceSaver<EntityViewGroupMembership> saver = new InstanceSaver<EntityViewGroupMembership>(new EntityViewGroupMembershipTable());
        saver.setConnectorFromSession(session);
        for (Long userId : view.getGroupIds()) {
            EntityViewGroupMembership membership = new EntityViewGroupMembership();
            membership.setGroupId(userId);
            membership.setEntityViewId(viewId);
            saver.setObjectToSave(membership);
            saver.execute();
        }
    }

    private void deleteUserGroupRelationships(Long viewId) {
        cascadeDeleteFrom("entity_view_user_group", viewId);
    }

    private void deleteGroupRelationships(Long viewId) {
        cascadeDeleteFrom("entity_view_group", viewId);
    }

    private void deleteEntityRelationships(Long viewId) {
        cascadeDeleteFrom("entity_view_entity", viewId);
    }

    /**
     * Every dependent table shown here is keyed by entity_view_id, so only the table name varies
     * between callers.
     */
    private void cascadeDeleteFrom(String table, Long viewId) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setDependentTable(table);
        deleter.setConnectorFromSession(session);
        deleter.setDependentColumn("entity_view_id");
        deleter.setDependentId(viewId);
        deleter.execute();
    }

    /**
     * Same replace-all pattern, storing each entity id as the membership's hostId.
     */
    private void saveEntityViewEntityMemberships(EntityView view) {
        Long viewId = view.getId();
        deleteEntityRelationships(viewId);
        InstanceSaver<EntityViewEntityMembership> saver = new InstanceSaver<EntityViewEntityMembership>(new EntityViewEntityMembershipTable());
        saver.setConnectorFromSession(session);
        for (Long entityId : view.getEntityIds()) {
            EntityViewEntityMembership membership = new EntityViewEntityMembership();
            membership.setHostId(entityId);
            membership.setEntityViewId(viewId);
            saver.setObjectToSave(membership);
            saver.execute();
        }
    }

    /**
     * Dependent rows and child parent links go before deleteView, so no stored row still refers to
     * the view when its own row is removed.
     */
    public void delete(Long viewId) {
        deleteEntityRelationships(viewId);
        deleteGroupRelationships(viewId);
        deleteUserGroupRelationships(viewId);
        detachFromEntityViewChildren(viewId);
        deleteView(viewId);
    }

    /**
     * Parameters bind in SQL order: 1 is the new parent_id, 2 is the child view's id.
     */
    private void assignParentView(final Long viewId, final Long parentId) {
        JdbcExecutor<Boolean> parentIdAssigner = new JdbcExecutor<Boolean>() {
            @Override
            public Boolean doWork(PreparedStatement stmt) throws Exception {
                stmt.setLong(1, parentId);
                stmt.setLong(2, viewId);
                // The Boolean is true when no row matched the child id; nothing here acts on it.
                return stmt.executeUpdate() == 0;
            }

            @Override
            public String getSql() {
                return "update entity_view set parent_id = ? where id = ?";
            }
        };
        parentIdAssigner.setConnectorFromSession(session);
        parentIdAssigner.execute();
    }

    /**
     * Clears parent_id on every view whose parent is the given id; the child views themselves are
     * kept.
     */
    private void detachFromEntityViewChildren(final Long parentId) {
        JdbcExecutor<Boolean> parentIdDetacher = new JdbcExecutor<Boolean>() {
            @Override
            public Boolean doWork(PreparedStatement stmt) throws Exception {
                stmt.setLong(1, parentId);
                return stmt.executeUpdate() == 0;
            }

            @Override
            public String getSql() {
                return "update entity_view set parent_id = null where parent_id = ?";
            }
        };
        parentIdDetacher.setConnectorFromSession(session);
        parentIdDetacher.execute();
    }

    /**
     * Unlike the other steps, the deleter receives the session through its constructor instead of
     * setConnectorFromSession.
     */
    private void deleteView(Long viewId) {
        InstanceDeleter<EntityView> deleter = new InstanceDeleter<EntityView>(session);
        deleter.delete(viewId, new EntityViewTable());
    }

    public void setSession(Session session) {
        this.session = session;
    }

}
