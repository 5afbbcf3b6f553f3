/*
 * Lists the user groups linked to one entity view as rows of id, name and description.
 * getUserGroups loads the groups through a joined loader that follows the entity_view_user_group
 * join table from the view id to group ids, and getResultSet then copies each group into its own
 * row.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupTable;
import com.meldaro.uptime.database.CascadingJoinedLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.List;

public class GetUserGroupsInEntityViewQuery extends SimpleDataServiceQuery {
    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
        List<UserGroup> userGroups = getUserGroups();
        // Each group gets one new row, so a view with no linked groups yields a result set with no
        // rows.
        for (UserGroup userGroup : userGroups) {
            resultSet.makeNewRow();
            resultSet.setValue("id", userGroup.getId());
            resultSet.setValue("name", userGroup.getName());
            resultSet.setValue("description", userGroup.getDescription());
        }
        return resultSet;
    }

    private List<UserGroup> getUserGroups() {
        CascadingJoinedLoader<UserGroup> loader = new CascadingJoinedLoader<>(new UserGroupTable());
        loader.setJoinTable("entity_view_user_group");
        // The near side of the join is the entity view, keyed by getId(); the far column holds the
        // group ids that are resolved against the user group table.
        loader.setNearId(getId());
        loader.setNearColumn("entity_view_id");
        loader.setFarColumn("user_group_id");
        return loader.execute();
    }

    @Override
    public String getName() {
        return "GET_USER_GROUPS_IN_ENTITY_VIEW";
    }
}
