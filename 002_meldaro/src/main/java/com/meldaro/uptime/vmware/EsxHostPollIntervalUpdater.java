/*
 * Sets a new check interval on ERDC configurations of one ERDC base that are used by instances on
 * the given entities. All three setters must be called before the statement runs. Parameter 1 is
 * the interval in seconds and parameter 2 is the ERDC base id.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.PreparedStatement;
import java.util.Collection;

/**
 * Updates the check interval of the configurations of the given erdc base
 * that belong to the entities found in the parameter list
 */
public class EsxHostPollIntervalUpdater extends JdbcExecutor<Boolean> {

  private Long erdcBaseId;
  private Collection<Long> entityIds;
  private TimeInterval checkInterval;

  @Override
  public Boolean doWork(PreparedStatement stmt) throws Exception {
    // Parameter indexes follow the order of the ? marks in getSql: the check interval comes first,
    // and the base id comes last.
    stmt.setInt(1, checkInterval.asSeconds());
    stmt.setLong(2, erdcBaseId);
    return stmt.execute();
  }

  @Override
    public String getSql() {
    return new StringBuilder()
        .append("UPDATE erdc_configuration SET erdc_configuration.check_interval = ? WHERE erdc_configuration.id in ( SELECT ei.configuration_id FROM erdc_instance ei WHERE ")
        .append(SqlHelper.getInClauseFor("ei.entity_id", entityIds)).append(")").append(" AND ")
        .append("erdc_configuration").append(".erdc_base_id = ?")
        .toString();
  }

  public void setEntityIds(Collection<Long> entityIds) {
    this.entityIds = entityIds;
  }

  public void setCheckInterval(TimeInterval timeInterval) {
    this.checkInterval = timeInterval;
  }

  public void setErdcBaseId(Long erdcBaseId) {
    this.erdcBaseId = erdcBaseId;
  }
}
