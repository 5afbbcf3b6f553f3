/*
 * Writes and removes entity views together with their relationship rows, all through the session
 * given by setSession. That session must be set before save or delete is called. Saving writes the
 * view row, then replaces its entity, user and user-group memberships by deleting the existing
 * rows and inserting one row per listed id. It then rebuilds the parent links of child views.
 * Deleting clears the same membership tables and child links before removing the view row, so
 * dependent rows are gone first.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.entity.views.EntityView;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembership;
import com.meldaro.uptime.base.entity.views.EntityViewEntityMembershipMetaData;
import com.meldaro.uptime.base.entity.views.EntityViewMetaData;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserGroupMembershipMetaData;
import com.meldaro.uptime.base.entity.views.EntityViewUserMembership;
import com.meldaro.uptime.base.entity.views.EntityViewUserMembershipMetaData;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.util.Collection;

public class EntityViewSaverDeleter {
    private Session session;


    public void save(EntityView view) {
        // The view row is written first, and every later step reads view.getId() for the rows that
        // refer to it.
        slimSaveView(view);

        saveEntityViewEntityMemberships(view);

        saveEntityViewUserMemberships(view);

        saveEntityViewUserGroupMemberships(view);

        saveChildViewMemberships(view);
    }

    private void slimSaveView(EntityView view) {
        InstanceSaver<EntityView> saver = new InstanceSaver<EntityView>(new EntityViewMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(view);
        saver.execute();
    }

    /**
     * Reset, then assign: every current child loses this parent, then each listed child gets it.
     * Example: view 10 had children 11 and 12 and now lists 12 and 13. Afterwards 12 and 13 have
     * parent_id 10 and 11 has null.
     */
    private void saveChildViewMemberships(EntityView view) {
        final Long parentId = view.getId();
        detachFromEntityViewChildren(parentId);
        Collection<Long> childViews = view.getChildViewIds();
        for(Long childView : childViews) {
            assignParentView(childView, parentId);
        }
    }

    /**
     * Replaces memberships wholesale. Existing rows for the view are deleted, then one saver is
     * reused to write a membership per user group id. An empty id list leaves the view with none.
     */
    private void saveEntityViewUserGroupMemberships(EntityView view) {
        final Long viewId = view.getId();

        deleteUserGroupRelationships(viewId);

        InstanceSaver<EntityViewUserGroupMembership> saver = new InstanceSaver<EntityViewUserGroupMembership>(new EntityViewUserGroupMembershipMetaData());
        saver.setConnectorFromSession(session);
        for(Long userGroupId : view.getUserGroupIds())
        {
            EntityViewUserGroupMembership membership = new EntityViewUserGroupMembership();
            membership.setUserGroupId(userGroupId);
            membership.setEntityViewId(viewId);
            saver.setObjectToSave(membership);
            saver.execute();
        }
    }

    /**
     * Same delete-then-insert pattern as the user group memberships, keyed by user id.
     */
    private void saveEntityViewUserMemberships(EntityView view) {
        Long viewId = view.getId();

        deleteUserRelationships(viewId);

        InstanceSaver<EntityViewUserMembership> saver = new InstanceSaver<EntityViewUserMembership>(new EntityViewUserMembershipMetaData());
        saver.setConnectorFromSession(session);
        for(Long userId : view.getUserIds())
        {
            EntityViewUserMembership membership = new EntityViewUserMembership();
            membership.setUserId(userId);
            membership.setEntityViewId(viewId);
            saver.setObjectToSave(membership);
            saver.execute();
        }
    }

    private void deleteUserGroupRelationships(final Long viewId) {
        cascadeDeleteFrom("entity_view_user_group",viewId);
    }

    private void deleteUserRelationships(Long viewId) {
        cascadeDeleteFrom("entity_view_user",viewId);
    }

    private void deleteEntityRelationships(Long viewId) {
        cascadeDeleteFrom("entity_view_entity",viewId);
    }

    /**
     * Shared by the three membership tables, each of which refers to the view through its
     * entity_view_id column. The CascadingDeleter is pointed at that column with the given view
     * id.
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
     * Same delete-then-insert pattern, one membership per entity id in the view.
     */
    private void saveEntityViewEntityMemberships(EntityView view) {
        Long viewId = view.getId();

        deleteEntityRelationships(viewId);

        InstanceSaver<EntityViewEntityMembership> saver = new InstanceSaver<EntityViewEntityMembership>(new EntityViewEntityMembershipMetaData());
        saver.setConnectorFromSession(session);
        for(Long entityId : view.getEntityIds())
        {
            EntityViewEntityMembership membership = new EntityViewEntityMembership();
            // The entity id goes into the membership's host id property.
            membership.setHostId(entityId);
            membership.setEntityViewId(viewId);
            saver.setObjectToSave(membership);
            saver.execute();
        }
    }

    /**
     * The membership rows and the children's parent_id values that reference the view are cleared
     * before deleteView removes the view row. Child views are only detached, not deleted.
     */
    public void delete(Long viewId) {
        deleteEntityRelationships(viewId);

        deleteUserRelationships(viewId);

        deleteUserGroupRelationships(viewId);

        detachFromEntityViewChildren(viewId);

        deleteView(viewId);
    }

    private void assignParentView(final Long viewId, final Long parentId) {
        JdbcExecutor<Boolean> parentIdAssigner = new JdbcExecutor<Boolean>() {
            @Override
            public Boolean doWork(PreparedStatement stmt) throws Exception {
                // Parameter 1 is the new parent id, parameter 2 the child view's id.
                stmt.setLong(1, parentId);
                stmt.setLong(2, viewId);
                // True when no row was updated, for example when the child id names no view. The
                // caller does not use the result of execute.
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

    private void detachFromEntityViewChildren(final Long parentId) {
        JdbcExecutor<Boolean> parentIdDetacher = new JdbcExecutor<Boolean>() {
            @Override
            public Boolean doWork(PreparedStatement stmt) throws Exception {
                stmt.setLong(1, parentId);
                return stmt.executeUpdate() == 0;
            }

            @Override
            public String getSql() {
                // Clears parent_id on every view whose parent is this one. When the view has no
                // children, the statement matches nothing.
                return "update entity_view set parent_id = null where parent_id = ?";
            }
        };
        parentIdDetacher.setConnectorFromSession(session);
        parentIdDetacher.execute();
    }

    private void deleteView(Long viewId) {
        // Deletes by id alone. The memberships and child links must already be gone, which delete
        // ensures by ordering its steps.
        InstanceDeleter<EntityView> deleter = new InstanceDeleter<EntityView>(new EntityViewMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(viewId);
        deleter.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
