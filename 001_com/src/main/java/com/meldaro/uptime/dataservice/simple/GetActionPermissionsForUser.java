/*
 * Query that returns the action permissions of the combined role yielded by RoleQuery's
 * getCombinedRoleForUser.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetActionPermissionsForUser
      extends RoleQuery {
   public String getName() {
      return "GET_ACTION_PERMISSIONS_FOR_USER";
   }

   public DataServiceResultSet getResultSet() {
      return actionPermissionsFor(getCombinedRoleForUser());
   }
}
