/*
 * Holds a user role with its action and object permissions, persists them through a session and
 * answers permission checks. save writes the role row first. It then deletes every link row and
 * object permission row for the role id and re-inserts one per member of the two sets, so the
 * stored rows mirror the in-memory sets. delete removes those dependent rows before the role row.
 * Every can… method reduces to a name lookup in objectPermissions, and isAdministrator to a name
 * lookup in actionPermissions.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.Set;

public class UserRole {
    private Long id;
    private String name;
    private String description;
    private boolean immutable;
    /**
     * Both sets start empty, so a role saved without permissions writes no dependent rows. The
     * getters hand out the live sets, and the setters replace them.
     */
    private Set<ActionPermission> actionPermissions = new HashSet<ActionPermission>();
    private Set<UserObjectPermission> objectPermissions = new HashSet<UserObjectPermission>();

    public void delete(Session session) {

        // Dependent rows go first because their user_role_id columns reference the role row
        // through foreign keys.
        deleteMembers(session);

        InstanceDeleter<UserRole> deleter = new InstanceDeleter<UserRole>(session);
        deleter.delete(id, new UserRoleTable());
    }

    /**
     * Reuses one CascadingDeleter for both tables, resetting table, column and id before each
     * execute. Each pass removes the rows whose user_role_id equals this role's id.
     */
    private void deleteMembers(Session session) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(UserRoleActionPermissionTable.name);
        deleter.setDependentColumn("user_role_id");
        deleter.setDependentId(id);
        deleter.execute();

        deleter.setDependentTable(UserObjectPermissionTable.name);
        deleter.setDependentColumn("user_role_id");
        deleter.setDependentId(id);
        deleter.execute();
    }

    public void save(Session session) {
        InstanceSaver<UserRole> saver = new InstanceSaver<UserRole>(new UserRoleTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(this);
        // The role row is written before its dependents, which take this.id as their user_role_id.
        saver.execute();

        // Replaces rather than merges: permissions removed from the sets vanish from the database,
        // and the loops below re-insert the current members.
        deleteMembers(session);

        // Stores one link row per action permission holding only the two ids; the ActionPermission
        // itself is not saved here.
        InstanceSaver<UserRoleActionPermission> actionPermSaver = new InstanceSaver<UserRoleActionPermission>(new UserRoleActionPermissionTable());
        actionPermSaver.setConnectorFromSession(session);
        for (ActionPermission actionPermission : this.actionPermissions){
            UserRoleActionPermission perm = new UserRoleActionPermission();
            perm.setPermissionId(actionPermission.getId());
            perm.setUserRoleId(this.id);
            actionPermSaver.setObjectToSave(perm);
            actionPermSaver.execute();
        }

        InstanceSaver<UserObjectPermission> objectPermSaver = new InstanceSaver<UserObjectPermission>(new UserObjectPermissionTable());
        objectPermSaver.setConnectorFromSession(session);

        for (UserObjectPermission userObjectPermission : this.objectPermissions) {
            // The old rows were just deleted, so each object permission is inserted afresh, even
            // one that was loaded with an id.
            alwaysSave(userObjectPermission);
            userObjectPermission.setUserRoleId(id);
            objectPermSaver.setObjectToSave(userObjectPermission);
            objectPermSaver.execute();
        }
    }

    /**
     * Mutates the very instance held in objectPermissions, so its previous id is lost after save.
     */
    private void alwaysSave(UserObjectPermission userObjectPermission) {
        // Clearing the id makes the saver store the permission as a new row.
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

    public boolean canAddEntity() {
        return hasObjectPermission("entity", "add");
    }

    public boolean canEditEntity() {
        return hasObjectPermission("entity", "edit");
    }

    public boolean canDeleteEntity() {
        return hasObjectPermission("entity", "delete");
    }

    public boolean canDeleteSla() {
        return hasObjectPermission("sla", "delete");
    }

    public boolean canAddSla() {
        return hasObjectPermission("sla", "add");
    }

    public boolean canEditSla() {
        return hasObjectPermission("sla", "edit");
    }

    public boolean canViewUsers() {
        return hasObjectPermission("user", "view");
    }

    public boolean canAddEntityGroup() {
        return hasObjectPermission("entityGroup", "add");
    }
    
    public boolean canEditEntityGroup() {
        return hasObjectPermission("entityGroup", "edit");
    }    
    
    public boolean canDeleteEntityGroup() {
    	return hasObjectPermission("entityGroup", "delete");
    }

    /**
     * These checks return Boolean rather than boolean; the primitive from hasObjectPermission is
     * autoboxed and is never null.
     */
    public Boolean canAddEntityView() { return hasObjectPermission("view", "add"); }
    public Boolean canDeleteEntityView() { return hasObjectPermission("view", "delete"); }
    public Boolean canEditEntityView() { return hasObjectPermission("view", "edit"); }

    public Boolean canViewServices() { return hasObjectPermission("service", "view"); }
    public Boolean canAddServices() { return hasObjectPermission("service", "add"); }
    public Boolean canEditServices() { return hasObjectPermission("service", "edit"); }
    public Boolean canDeleteServices() { return hasObjectPermission("service", "delete"); }

    public Boolean canViewAlertProfiles() { return hasObjectPermission("alertProfile", "view"); }
    public Boolean canAddAlertProfiles() { return hasObjectPermission("alertProfile", "add"); }
    public Boolean canViewActionProfiles() { return hasObjectPermission("actionProfile", "view"); }
    public Boolean canAddActionProfiles() { return hasObjectPermission("actionProfile", "add"); }
    public Boolean canViewTimePeriods() { return hasObjectPermission("timePeriod", "view"); }
    public Boolean canAddTimePeriods() { return hasObjectPermission("timePeriod", "add"); }
	/**
	 * Administrator status comes only from an action permission named "administrator", regardless
	 * of object permissions.
	 */
	public boolean isAdministrator() {
		return this.hasActionPermission("administrator");
	}
	/**
	 * Only the first object permission whose name matches is consulted, and its hasSubPermission
	 * decides the result. If two entries share a name, the set's iteration order picks one. With
	 * no permission named "sla", canEditSla returns false.
	 */
	private boolean hasObjectPermission(String permissionName, String subPermissionName) {
		
		boolean result = false;
		for (UserObjectPermission permission : objectPermissions) {
			if (permissionName.equals(permission.getName())) {
				result = permission.hasSubPermission(subPermissionName);					
				break;					
			}				
		}
		
		return result; 
	}
	
	/**
	 * Returns true as soon as any action permission has exactly this name. The match is
	 * case-sensitive, and a permission with a null name never matches.
	 */
	private boolean hasActionPermission(String permissionName) {
		
		boolean result = false;
		for (ActionPermission permission : actionPermissions) {
			if (permissionName.equals(permission.getName())) {
				result = true;					
				break;					
			}				
		}		
		return result; 
	}
	
	/**
	 * Adds to the live set, so duplicates are dropped according to ActionPermission's equals and
	 * hashCode.
	 */
	public void addActionPermission(ActionPermission permission){
		actionPermissions.add(permission);
	}
	
	public void addObjectPermission(UserObjectPermission permission){
	    objectPermissions.add(permission);
    }

    @Override
    public String toString() {
        // Lists only the two permission sets; id, name and description are left out.
        return actionPermissions.toString() + ", " + objectPermissions.toString();
    }

    public boolean canAddUsers() {
        return hasObjectPermission("user", "add"); 
    }
}
