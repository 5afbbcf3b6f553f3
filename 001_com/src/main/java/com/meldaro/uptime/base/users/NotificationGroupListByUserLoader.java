/*
 * Loads the notification groups a user belongs to. It follows notification_group_membership from
 * user_id to notification_group_id and builds each group from NotificationGroupMetaData.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class NotificationGroupListByUserLoader extends Loader<List<NotificationGroup>>  {

	/**
	 * A primitive long, so it is 0 if setUserId was never called.
	 */
	private long userId;
	
	@Override
    public List<NotificationGroup> load(Session session) {
	    CascadingJoinedLoader<NotificationGroup> joinLoader = new CascadingJoinedLoader<>(new NotificationGroupMetaData());
	    joinLoader.setConnectorFromSession(session);
	    joinLoader.setJoinTable("notification_group_membership");
	    joinLoader.setNearColumn("user_id");
	    joinLoader.setFarColumn("notification_group_id");
	    // The user id is the near side of the join; matching far ids pick the groups returned.
	    joinLoader.setNearId(userId);
	    return joinLoader.execute();
    }
	
	public void setUserId(long userId) {
	    this.userId = userId;
	    
	}

}
