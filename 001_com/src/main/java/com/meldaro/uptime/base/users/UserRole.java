/*
 * Holds a role's name, description, immutable flag and its sets of action and object permissions,
 * and persists itself through the database layer. save writes the role row and then replaces every
 * permission mapping: it deletes all existing mapping rows for the role id and inserts one row per
 * current set member. delete removes those mapping rows before the role row. The permission checks
 * read only the in-memory sets, so they reflect whatever a loader or caller put there.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a user role.
 */
public class UserRole {

    private Long id;
    private String name;
    private String description;
    private boolean immutable;
    /**
     * Both sets start empty; UserRolePermissionPopulator adds to them and save writes them out, so
     * an empty set saves a role with no permissions of that kind.
     */
    private Set<ActionPermission> actionPermissions = new HashSet<ActionPermission>();
    private Set<UserObjectPermission> objectPermissions = new HashSet<UserObjectPermission>();

    /**
     * Mapping rows are removed first because they reference this role's user_role_id through
     * foreign keys.
     */
    public void delete(Session session) {
        deleteMembers(session);
        InstanceDeleter<UserRole> deleter = new InstanceDeleter<UserRole>(new UserRoleMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(id);
        deleter.execute();
    }

    /**
     * One deleter is reused; table, column and id are all set again before each execute, so the
     * second call targets user_object_permission.
     */
    private void deleteMembers(Session session) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        //Delete action permission mappings
        deleter.setDependentTable("user_role_action_permission");
        deleter.setDependentColumn("user_role_id");
        deleter.setDependentId(id);
        deleter.execute();
        //Delete object permission mappings
        deleter.setDependentTable("user_object_permission");
        deleter.setDependentColumn("user_role_id");
        deleter.setDependentId(id);
        deleter.execute();
    }

    public void save(Session session) {
        // The role row is written first; the mapping rows below copy this.id, so it must be set by
        // the time the loops run.
        InstanceSaver<UserRole> saver = new InstanceSaver<UserRole>(new UserRoleMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(this);
        saver.execute();

        // Clears every mapping for the role so that the loops below rewrite the full sets; with
        // empty sets the role ends with no mappings.
        deleteMembers(session);

        InstanceSaver<UserRoleActionPermission> actionPermSaver = new InstanceSaver<UserRoleActionPermission>(new UserRoleActionPermissionMetaData());
        actionPermSaver.setConnectorFromSession(session);
        for (ActionPermission actionPermission : actionPermissions) {
            // Only the permission id and the role id are copied into a new join row.
            UserRoleActionPermission perm = new UserRoleActionPermission();
            perm.setPermissionId(actionPermission.getId());
            perm.setUserRoleId(this.id);
            actionPermSaver.setObjectToSave(perm);
            actionPermSaver.execute();
        }

        InstanceSaver<UserObjectPermission> objectPermSaver = new InstanceSaver<UserObjectPermission>(new UserObjectPermissionMetaData());
        objectPermSaver.setConnectorFromSession(session);
        for (UserObjectPermission userObjectPermission : objectPermissions) {
            // This permission's earlier row was just deleted, so its id is cleared before saving;
            // this changes the objects held in objectPermissions.
            alwaysSave(userObjectPermission);
            userObjectPermission.setUserRoleId(this.id);
            objectPermSaver.setObjectToSave(userObjectPermission);
            objectPermSaver.execute();
        }
    }

    private void alwaysSave(UserObjectPermission userObjectPermission) {
        userObjectPermission.setId(null);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isImmutable() {
        return immutable;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Set<ActionPermission> getActionPermissions() {
        return actionPermissions;
    }

    public void setActionPermissions(Set<ActionPermission> actionPermissions) {
        this.actionPermissions = actionPermissions;
    }

    public Set<UserObjectPermission> getObjectPermissions() {
        return objectPermissions;
    }

    public void setObjectPermissions(Set<UserObjectPermission> objectPermissions) {
        this.objectPermissions = objectPermissions;
    }

    public boolean canEditEntity() {
        return hasObjectPermission("entity", "edit");
    }

    public boolean canDeleteEntity() {
        return hasObjectPermission("entity", "delete");
    }

    public boolean canEditEntityGroup() {
        return hasObjectPermission("entityGroup", "edit");
    }

    public boolean canDeleteEntityGroup() {
        return hasObjectPermission("entityGroup", "delete");
    }

    /**
     * Returns a boxed Boolean, unlike the other checks; the primitive result is autoboxed.
     */
    public Boolean canDeleteEntityView() {
        return hasObjectPermission("view", "delete");
    }

    public Boolean canEditEntityView() {
        return hasObjectPermission("view", "edit");
    }

    public boolean isAdministrator() {
        return hasActionPermission("administrator");
    }

    /**
     * The first permission whose name matches decides the answer, and the set's iteration order is
     * unspecified. For example, a role holding an entity permission whose sub-permissions include
     * edit gives canEditEntity true; with no entity permission it returns false.
     */
    private boolean hasObjectPermission(String permissionName, String subPermissionName) {
        for (UserObjectPermission permission : objectPermissions) {
            if (permissionName.equals(permission.getName())) {
                return permission.hasSubPermission(subPermissionName);
            }
        }
        return false;
    }

    private boolean hasActionPermission(String permissionName) {
        for (ActionPermission permission : actionPermissions) {
            if (permissionName.equals(permission.getName())) {
                return true;
            }
        }
        return false;
    }

    public void addActionPermission(ActionPermission permission) {
        actionPermissions.add(permission);
    }

    public void addObjectPermission(UserObjectPermission permission) {
        objectPermissions.add(permission);
    }

    /**
     * Lists only the two permission sets; id and name are left out.
     */
    public String toString() {
        return actionPermissions.toString() + ", " + objectPermissions.toString();
    }
}
