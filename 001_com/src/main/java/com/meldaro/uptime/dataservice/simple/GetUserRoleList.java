/*
 * Lists user roles with a count of members per role, hiding roles that hold the administrator
 * permission from callers whose own role lacks it. All roles and all users are loaded once up
 * front. Each shown role then gets a row with its id, name, description, immutable flag and
 * memberCount.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.ActionPermission;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserListSlimLoader;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class GetUserRoleList extends SimpleDataServiceQuery {
	
	public DataServiceResultSet getResultSet() {

		BasicDataServiceResultSet results = new BasicDataServiceResultSet();
		
		UserRoleListLoader userRoleListLoader = new UserRoleListLoader();
		List<UserRole> userRoles = (List<UserRole>) userRoleListLoader.load();
		
		UserListSlimLoader userListLoader = new UserListSlimLoader();
		List<User> users = (List<User>) userListLoader.execute();
		
		// This is computed once before the loop because it does not depend on the role; it loads
		// the calling user by getUserId() and reads that user's role permissions.
		boolean currentUserIsAdmin = currentUserHasAdminPermission();
		
		for(UserRole role : userRoles) {
			// if user is not the administrator and role is the administrator,
			// don't display the role in results.
			boolean roleHasAdminPermission = false;
			for(ActionPermission permission : role.getActionPermissions() ) {
				if("administrator".equals(permission.getName())) {
					roleHasAdminPermission = true;
					break;
				}
			}
			if( !currentUserIsAdmin && roleHasAdminPermission) {
				continue;
			}
			// find out how many users belong to this role.
			results.makeNewRow();
			results.setValue("user_role_id", role.getId()); 
			results.setValue("name", role.getName());
			results.setValue("description", role.getDescription());
			results.setValue("immutable", role.isImmutable());			
			int memberCount = 0;
			for(User user : users) {
				if(user.getUserRoleId().equals(role.getId())) {
					memberCount = memberCount + 1;
				}
			}
			results.setValue("memberCount", Integer.valueOf(memberCount));
		}
		
		return results;
	}
	
	private boolean currentUserHasAdminPermission() {
		Long userId = getUserId();

		UserLoader userLoader = new UserLoader();
		userLoader.setId(userId);
		User currentUser = (User) userLoader.execute();

		Set<ActionPermission> currentUserPermissions = currentUser.getRole()
				.getActionPermissions();
		for (ActionPermission permission : currentUserPermissions) {
			// Permission names are matched exactly against "administrator", the same test that is
			// applied to each role in getResultSet.
			if ("administrator".equals(permission.getName())) {
				return true;
			}
		}

		return false;
	}
	
	public String getName() {
		return "GET_USER_ROLE_SIMPLE";
	}

}
