/*
 * Loads a user group by name by binding the generic by-name loader to the user group table and
 * storing the requested name at construction.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.group.UserGroup;
import com.meldaro.uptime.base.users.group.UserGroupTable;
import com.meldaro.uptime.database.ByNameLoader;

public class UserGroupByNameLoader extends ByNameLoader<UserGroup>{

    public UserGroupByNameLoader (String userGroupName) {
        super(new UserGroupTable());
        setName(userGroupName);
    }

}
