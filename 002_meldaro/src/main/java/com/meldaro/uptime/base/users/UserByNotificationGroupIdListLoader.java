/*
 * Loads the users of one notification group by joining notification_group_membership from
 * notification_group_id to user_id and reading the matching rows through UsersTable.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class UserByNotificationGroupIdListLoader extends Loader<List<User>> {

	private Long notificationGroupId;
	
	/**
	 * setNotificationGroupId must be called first. The join uses the connection of the session
	 * passed in.
	 */
	@Override
	public List<User> load(Session session) {
		CascadingJoinedLoader<User> joinLoader = new CascadingJoinedLoader<User>(new UsersTable());
		joinLoader.setConnectorFromSession(session);
		joinLoader.setJoinTable("notification_group_membership");
		joinLoader.setNearColumn("notification_group_id");
		joinLoader.setFarColumn("user_id");
		joinLoader.setNearId(notificationGroupId);
		return joinLoader.execute();
	}

	public void setNotificationGroupId(Long groupId) {
		this.notificationGroupId = groupId;
	}

}
