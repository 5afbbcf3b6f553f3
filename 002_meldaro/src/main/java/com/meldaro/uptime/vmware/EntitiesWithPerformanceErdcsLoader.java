/*
 * Returns the distinct ids of entities that have at least one ERDC instance whose base is marked
 * as a performance type.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class EntitiesWithPerformanceErdcsLoader extends JdbcQuery<Set<Long>> {

  @Override
  protected void bindVariables(PreparedStatement stmt) throws SQLException {
    // Binds true to the single placeholder, the performance_type condition.
    stmt.setBoolean(1, true);
  }

  @Override
  protected Set<Long> buildResult(ResultSet rs) throws SQLException {
    // The set drops repeated ids. An entity with three performance instances appears once.
    Set<Long> entityIds = new HashSet<Long>();
    while (rs.next()) {
      entityIds.add(rs.getLong(1));
    }
    return entityIds;
  }

  @Override
  public String getSql() {
    return "select ei.entity_id from erdc_instance ei "
        + " left join erdc_configuration ec on ei.configuration_id = ec.id  "
        + " left join erdc_base eb on ec.erdc_base_id = eb.erdc_base_id "
        + " where eb.performance_type = ?";
  }

}
