package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

/**
 * Get all user groups which are associated with the given user. The related fields in
 * the UserGroup object are not populated, so use UserGroupListByUserLoader if you require having those fields.
 *
 */
public class UserGroupListByUserSlimLoader extends Loader<List<UserGroup>> {
    /**
     * Must be set before load; the query filters join rows on this id.
     */
    private Long userId;

    @Override
    public List<UserGroup> load(Session session) {
        CascadingJoinedLoader<UserGroup> loader = new CascadingJoinedLoader<UserGroup>(new UserGroupMetaData());
        loader.setConnectorFromSession(session);
        // Walks user_group_membership from user_id to user_group_id and returns matching group
        // rows with no related fields.
        loader.setJoinTable("user_group_membership");
        loader.setNearColumn("user_id");
        loader.setFarColumn("user_group_id");
        loader.setNearId(userId);
        return loader.execute();
    }

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
