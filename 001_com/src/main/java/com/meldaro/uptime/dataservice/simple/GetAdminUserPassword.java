/*
 * Reports in a single admin_password_is_set row whether the account named "admin" has a stored
 * password other than the literal "changeme".
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserByUsernameLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetAdminUserPassword
      extends SimpleDataServiceQuery {
   public String getName() {
      return "GET_ADMIN_USER_PASSWORD_IS_SET";
   }

   public DataServiceResultSet getResultSet() {
      User user = getAdminUser();
      boolean isSet = true;
      // Only an exact match with "changeme" counts as unset, and any other value, including null,
      // reports true. A missing admin user fails here.
      if ("changeme".equals(user.getPassword())) {
         isSet = false;
      }
      return buildResultSet(isSet);
   }

   private User getAdminUser() {
      UserByUsernameLoader loader = new UserByUsernameLoader();
      loader.setUsername("admin");
      return loader.execute();
   }

   private BasicDataServiceResultSet buildResultSet(boolean isSet) {
      BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();
      resultSet.makeNewRow();
      resultSet.setValue("admin_password_is_set", isSet);
      return resultSet;
   }
}
