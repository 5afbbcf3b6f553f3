/*
 * Lists user roles sorted by name, ignoring case, each with the number of users assigned to it. A
 * role is shown only if the current user holds the administrator permission or the role itself
 * lacks it, so non-administrators do not see roles granting administrator. Member counts come from
 * one slim load of all users matched against each role's id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.ActionPermission;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserListSlimLoader;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class GetUserRoleList extends SimpleDataServiceQuery {

	@Override
	public DataServiceResultSet getResultSet() {
		BasicDataServiceResultSet results = new BasicDataServiceResultSet();
		
		UserListSlimLoader userListLoader = new UserListSlimLoader();
		List<User> users = (List) userListLoader.execute();
		
		boolean currentUserIsAdmin = currentUserHasAdminPermission();
		
		for(UserRole role : getSortedUserRoles()) {
			// A role counts as administrative when any of its action permissions is named exactly
			// administrator; the scan stops at the first match.
			boolean roleHasAdminPermission = false;
			for(ActionPermission permission : role.getActionPermissions()) {
				if("administrator".equals(permission.getName())) {
					roleHasAdminPermission = true;
					break;
				}
			}
			if(currentUserIsAdmin || !roleHasAdminPermission) {
				results.makeNewRow();
		        results.setValue("user_role_id", role.getId());
		        results.setValue("name", role.getName());
		        results.setValue("description", role.getDescription());
		        results.setBooleanDeprecated("immutable", role.isImmutable());	        
		        int memberCount = 0;
		        
		        // Walks the whole user list for every shown role, so the work grows with roles
		        // times users; a role with no matching users reports 0.
		        for(User user : users) {
		        	if(user.getUserRoleId().equals(role.getId())) {
		        		memberCount++;
		        	}
		        }

		        results.setValue("memberCount", memberCount);
			}
		}
		
		return results;
	}
	
	private List<UserRole> getSortedUserRoles() {
		UserRoleListLoader userRoleListLoader = new UserRoleListLoader();
		List<UserRole> userRoles = (List) userRoleListLoader.load();
		Collections.sort(userRoles,new Comparator<UserRole>() {
			@Override
			public int compare(UserRole role1, UserRole role2) {
				// Both names are lowercased before comparing, so "Admin", "guest" and "Operator"
				// sort as admin, guest, operator.
				String name1 = role1.getName().toLowerCase();
				String name2 = role2.getName().toLowerCase();
				return name1.compareTo(name2);
			}
		});
		return userRoles;
	}
	
	private boolean currentUserHasAdminPermission() {
		Long userId = getUserId();
    	UserLoader userLoader = new UserLoader();
        userLoader.setId(userId);
        User currentUser = userLoader.execute();
        
        // The current user's permissions come from their role and get the same exact-name test as
        // each listed role.
        Set<ActionPermission> currentUserPermissions = currentUser.getRole().getActionPermissions();
        
    	for(ActionPermission permission : currentUserPermissions) {
    		if("administrator".equals(permission.getName())) {
    			return true;
    		}
    	}
    	return false;
	}

	@Override
	public String getName() {
		return "GET_USER_ROLE_SIMPLE";
	}
	 
}
