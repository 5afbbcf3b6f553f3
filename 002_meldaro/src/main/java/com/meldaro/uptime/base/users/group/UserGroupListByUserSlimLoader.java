/*
 * Loads bare user group rows for one user by joining the user_group table through
 * user_group_membership, matching user_id to the stored user id and following user_group_id to the
 * groups; setUserId must be called before load, and the groups come back without related objects.
 */
package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class UserGroupListByUserSlimLoader extends Loader<List<UserGroup>> {

    private Long userId;
    
    @Override
    public List<UserGroup> load(Session session) {
        CascadingJoinedLoader<UserGroup> loader = new CascadingJoinedLoader<UserGroup>(new UserGroupTable());
        loader.setConnectorFromSession(session);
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
