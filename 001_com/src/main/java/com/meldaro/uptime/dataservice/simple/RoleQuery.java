/*
 * Base class for role data service queries. It offers lookups of a role by the "id" parameter, or
 * of a user's role with "id" read as a user id. It also exposes a role's action or object
 * permissions as a result set by copying them into a list and wrapping it in ListResultSet and
 * JdbcDataServiceResultSet.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.ActionPermission;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.UserObjectPermission;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.ArrayList;
import java.util.List;

public abstract class RoleQuery extends SimpleDataServiceQuery {

    protected DataServiceResultSet actionPermissionsFor(UserRole role) {
        // The permissions are copied into an ArrayList because ListResultSet is built from a List.
        // Row order follows the iteration order of the collection returned by the role.
        List<ActionPermission> list = new ArrayList<ActionPermission>(role.getActionPermissions());
        ListResultSet rs = new ListResultSet(list);
        return new JdbcDataServiceResultSet(rs);
    }

    protected DataServiceResultSet objectPermissionsFor(UserRole role) {
        List<UserObjectPermission> list = new ArrayList<UserObjectPermission>(role.getObjectPermissions());
        ListResultSet rs = new ListResultSet(list);
        return new JdbcDataServiceResultSet(rs);
    }

    protected UserRole getRoleById() {
        String roleId = parameters.get("id");

        UserRoleLoader roleLoader = new UserRoleLoader();
        // new Long(String) throws NumberFormatException when "id" is missing (null) or not
        // numeric.
        roleLoader.setId(new Long(roleId));
        UserRole role = roleLoader.load();
        return role;
    }

    protected UserRole getCombinedRoleForUser() {
        String userId = parameters.get("id");
        UserLoader loader = new UserLoader();
        loader.setId(new Long(userId));
        User user = loader.execute();
        // The user loader and the role loader are both called without a session, unlike the
        // loaders that take one.
        return user.getRole();
    }
}
