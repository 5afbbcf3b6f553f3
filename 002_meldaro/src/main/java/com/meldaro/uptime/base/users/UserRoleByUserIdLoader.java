/*
 * Finds a user's role in two steps. It first loads the User row by userId to read its role id,
 * then hands that id to UserRoleLoader, which also populates the permissions. setUserId must be
 * called before load.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class UserRoleByUserIdLoader extends Loader<UserRole> {

    private Long userId;

    @Override
	public UserRole load(Session session) {
    	
        Long userRoleId = this.getUserRoleId(session);
        
        UserRoleLoader loader = new UserRoleLoader();
		loader.setId(userRoleId);
    	return loader.load(session);
    }
    
    private Long getUserRoleId(Session session) {
		InstanceLoader<User> loader = new InstanceLoader<User>(new UsersTable());
		loader.setConnectorFromSession(session);
		loader.setId(userId);
		User user = loader.execute();
		
		return user.getUserRoleId();
	}
    
    public void setUserId(Long userId) {
		this.userId = userId;
	}
}
