/*
 * Loads the status transitions of one instance in time order, optionally bounded by start and end
 * times. getWhereClause and bindVariables test the same start and end fields, so the SQL
 * placeholders and the bound values line up as long as those fields don't change between the two
 * calls.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.display.DateSelector;
import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class StatusTransitionByInstanceIdByTimeListLoader extends InstanceListLoader<StatusTransition> {
  private Date start;
  private Long instanceId;
  private Date end;

  public StatusTransitionByInstanceIdByTimeListLoader() {
    super(new ErdcStatusTransitionLogTable());
  }

  public void setInstanceId(Long instanceId) {
    this.instanceId = instanceId;
  }

  @Override
  protected String getWhereClause() {
    String where = "where erdc_instance_id = ?";
    // Both bounds are inclusive; with only start set the clause becomes "where erdc_instance_id =
    // ? and sampletime >= ?".
    if (isStartSpecified()) where = where + " and sampletime >= ?";
    if (isEndSpecified()) where = where + " and sampletime <= ?";
    return where;
  }

  private boolean isStartSpecified() {
    return start != null;
  }

  private boolean isEndSpecified() {
    return end != null;
  }

  @Override
  protected String getOrderByClause() {
    // The id breaks ties between transitions with equal sample times, so their order is stable.
    return "order by sampletime, erdc_status_transition_log_id";
  }

  @Override
  protected void bindVariables(PreparedStatement stmt) throws SQLException {
    // Indexes follow the clause order: with start null and end set, instanceId binds to 1 and end
    // to 2. setLong unboxes instanceId, so it must be set before loading.
    int index = 1;
    stmt.setLong(index++, instanceId);
    if (isStartSpecified()) {
      stmt.setTimestamp(index++, new Timestamp(start.getTime()));
    }
    if (isEndSpecified()) {
      stmt.setTimestamp(index++, new Timestamp(end.getTime()));
    }
  }

  public void setStart(Date start) {
    this.start = start;
  }

  public void setEnd(Date end) {
    this.end = end;
  }

  /**
   * Overwrites both bounds at once, including any values set earlier through setStart or setEnd.
   */
  public void setTimeControl(DateSelector selector){
    start = selector.getStart().getTime();
    end = selector.getEnd().getTime();
  }
}
