/*
 * Queries the ids of entities whose instances share a configuration with at least one retained
 * parameter and returns them as a set. The HashSet merges duplicates and drops the query's
 * ordering.
 */
package com.meldaro.uptime.base.display.report.servicemetrics;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class RetainedParameterCountByEntitiesLoader extends JdbcQuery<Set<Long>> {

  @Override
  public String getSql() {
    return "SELECT e.entity_id FROM erdc_retained_parameter p, erdc_instance e "
        + "where p.configuration_id = e.configuration_id "
        + "and e.entity_id is not null "
        + "group by e.entity_id "
        + " having count(p.erdc_retained_parameter_id) > 0 "
        + "order by e.entity_id";
  }

  @Override
  protected Set<Long> buildResult(ResultSet rs) throws SQLException {
    Set<Long> result = new HashSet<Long>();
    while (rs.next()) {
      // getLong gives 0 for a SQL NULL, but the query already excludes null entity ids.
      Long entity = rs.getLong("entity_id");
      result.add(entity);
    }
    return result;
  }

}
