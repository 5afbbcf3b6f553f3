/*
 * Lists the users visible to the caller, sorted by last name, with one row per user holding name,
 * username, id and friendly-name columns. With no user id, or for an administrator, the full user
 * list is loaded. For any other user the loader is swapped for one scoped to that user's id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.BasicUserInfo;
import com.meldaro.uptime.base.users.BasicUserInfoListByUserLoader;
import com.meldaro.uptime.base.users.BasicUserInfoListLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetUptimeUsersQuery extends SimpleDataServiceQuery {

	public String getName() {
		return "GET_VISIBLE_USERS";
	}

	public DataServiceResultSet getResultSet() {
		Long userId = getUserId();
        BasicUserInfoListLoader loader = new BasicUserInfoListLoader();
        if (userId != null) {
            UserLoader userLoader = new UserLoader();
            userLoader.setId(userId);
            User user = (User) userLoader.execute();
            if (!user.isAdministrator()) {
                BasicUserInfoListByUserLoader temp = new BasicUserInfoListByUserLoader();
                temp.setUserId(userId);
                loader = temp;
            }
        }

        List<BasicUserInfo> users = loader.execute();
        List<BasicUserInfo> sortedVisibleUsers = sort(users);

		BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
		for (BasicUserInfo user : sortedVisibleUsers) {
			resultSet.makeNewRow();
			resultSet.setValue("first_name", user.getFirstName());
			resultSet.setValue("last_name", user.getLastName());
			resultSet.setValue("username", user.getUsername());
			resultSet.setValue("user_id", user.getUserId());
			resultSet.setValue("friendly_name", user.getFriendlyName());
		}
		return resultSet;
	}

	private List<BasicUserInfo> sort(List<BasicUserInfo> users) {
		// Sorts the loaded list in place and returns that same list. Ordering uses
		// String.compareTo on last names, so uppercase letters sort before lowercase, and ties
		// keep their load order because Collections.sort is stable.
		Collections.sort(users, new DisplayNameComparator());
		return users;
	}
	
	public class DisplayNameComparator implements Comparator<BasicUserInfo> {
		public int compare(BasicUserInfo user1, BasicUserInfo user2) {
			// A compared user whose last name is null has it set to "" on the object itself. Such
			// users sort first, and when the list has two or more users their last_name column
			// reads "" rather than null.
			if( user1.getLastName() == null ) {
				user1.setLastName("");
			}
			if( user2.getLastName() == null ) {
				user2.setLastName("");
			}
			return user1.getLastName().compareTo(user2.getLastName());
		}
	}
}
