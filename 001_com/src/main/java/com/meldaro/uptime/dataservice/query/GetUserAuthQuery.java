/*
 * Checks a username and password with the configured authenticator and names the result
 * GET_USER_AUTH. On success it returns one row with user_id and user_group_ids, the group ids
 * separated by spaces. The steps run in order: validate the credentials, load the user by name,
 * then load that user's groups. The result is empty if validation fails or no user is found.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserAuthenticator;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupListByUserSlimLoader;
import com.meldaro.uptime.base.util.StringJoiner;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetUserAuthQuery extends SimpleDataServiceQuery
{
	
	@Override
	public String getName()
	{
		return "GET_USER_AUTH";
	}

	@Override
	public DataServiceResultSet getResultSet()
	{
		BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
		String username = parameters.get("username");
		
		// Credentials are checked before any lookup, so failed validation returns no user data.
		if (!userIsValid(username)){
			return rs;
		}
		
		User user = loadUser(username);
		// A name that authenticates but has no matching user record also gives an empty result.
		if (user == null){
			return rs;
		}
		
		rs.makeNewRow();
		rs.setValue("user_id", user.getId());
		rs.setValue("user_group_ids", getUserGroupIds(user));
		return rs;
	}

	private boolean userIsValid(String username)
	{
		UptimeConfig config = Uptime.getConfiguration();
		UserAuthenticator auth = config.getUserAuthenticator();
		// The password is taken from the "password" parameter. The username is the same value
		// passed to the user lookup.
		return auth.isValid(username, parameters.get("password"));
	}

	private User loadUser(String username)
	{
		UserByUsernameLoader loader = new UserByUsernameLoader();
		loader.setUsername(username);
		User user = loader.execute();
		return user;
	}

	private String getUserGroupIds(User user)
	{
		UserGroupListByUserSlimLoader loader = new UserGroupListByUserSlimLoader();
		loader.setUserId(user.getId());
		List<UserGroup> groups = loader.load();
		// Group ids are joined with single spaces; for example, groups 3 and 7 give "3 7".
		StringJoiner ids = new StringJoiner(" ");
		
		for (UserGroup group : groups){
			ids.add(group.getId().toString());
		}
		
		String userGroupIds = ids.toString();
		return userGroupIds;
	}

}
