/*
 * Lists the ids of users whose role grants a permission named "administrator", with one row per
 * match in a single user_id column.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.ActionPermission;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserListSlimLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.util.List;
import java.util.Set;

public class GetAdminIdsList
      extends SimpleDataServiceQuery {
   public String getName() {
      return "GET_ADMIN_IDS_LIST";
   }

   public DataServiceResultSet getResultSet() {
      BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

      UserListSlimLoader userListLoader = new UserListSlimLoader();
      List<User> userList = userListLoader.execute();
      for (User user : userList) {
         Set<ActionPermission> perms =
               user.getRole().getActionPermissions();
         for (ActionPermission permission : perms) {
            // Matching is by exact, case-sensitive name. The inner loop does not stop after a
            // match, so a role holding more than one permission with that name yields repeated
            // rows for the user.
            if ("administrator".equals(permission.getName())) {
               resultSet.makeNewRow();
               resultSet.setValue("user_id", user.getId());
            }
         }

      }

      return resultSet;
   }
}
