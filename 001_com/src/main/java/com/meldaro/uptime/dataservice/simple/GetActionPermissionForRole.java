/*
 * Query that returns the action permissions of the role picked by id, using RoleQuery's helpers.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetActionPermissionForRole
      extends RoleQuery {
   public String getName() {
      return "GET_ACTION_PERMISSION_FOR_ROLE";
   }

   public DataServiceResultSet getResultSet() {
      return actionPermissionsFor(getRoleById());
   }
}
