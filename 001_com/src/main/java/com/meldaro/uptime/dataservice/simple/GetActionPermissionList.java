/*
 * Returns every action permission as a data-service result set. It loads the full list and wraps
 * it first in a list-backed result set and then in a JDBC-style adapter.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.users.ActionPermission;
import com.meldaro.uptime.base.users.ActionPermissionListLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.JdbcDataServiceResultSet;

import java.util.List;

public class GetActionPermissionList
      extends SimpleDataServiceQuery {
   public String getName() {
      return "GET_ACTION_PERMISSION_LIST";
   }

   public DataServiceResultSet getResultSet() {
      ActionPermissionListLoader loader = new ActionPermissionListLoader();
      List<ActionPermission> list = loader.load();
      ListResultSet rs = new ListResultSet(list);
      return new JdbcDataServiceResultSet(rs);
   }
}
