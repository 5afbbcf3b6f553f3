/*
 * Reports whether an ERDC instance is a service group master by counting its rows in
 * servicegroup_masters. A count above zero gives true; no row or a count of zero gives false.
 * `setErdcInstanceId` must be called before the query runs, because the id is unboxed when bound.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcInstanceIsServiceGroupMasterByInstanceIdLoader extends JdbcQuery<Boolean> {
  private Long erdcInstanceId;

  @Override
  protected void bindVariables(PreparedStatement stmt) throws SQLException {
    stmt.setLong(1, erdcInstanceId);
  }

  @Override
  protected Boolean buildResult(ResultSet rs) throws SQLException {
    boolean isMaster = false;
    if (rs.next() && rs.getInt(1) > 0) {
      isMaster = true;
    }
    return isMaster;
  }

  @Override
  public String getSql() {
    return "select count(*) from servicegroup_masters where instance_id = ?";
  }

  public void setErdcInstanceId(Long erdcInstanceId) {
    this.erdcInstanceId = erdcInstanceId;
  }
}
