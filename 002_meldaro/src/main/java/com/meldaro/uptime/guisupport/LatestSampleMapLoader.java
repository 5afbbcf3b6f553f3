/*
 * Loads the latest performance aggregate for each given entity and maps it by host id to a
 * GlobalScanPerfInfo holding CPU parts, swap, worst disk usage, worst disk busy and sample time,
 * marked as not VMware. setEntityIds must be called before execution, because getSql builds its IN
 * clause from those ids.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.erdc.performance.statistics.GlobalScanPerfInfo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LatestSampleMapLoader extends JdbcQuery<Map<Long, GlobalScanPerfInfo>> {
  private Collection<Long> entityIds;

  public String getSql() {
    // The latest table gives the sample id per host, and the aggregate and sample rows are matched
    // on it. agg.* supplies the columns read in populateAggregate.
    return "SELECT latest.host_id, agg.*, sample.sample_time sample_time"
      + " FROM performance_aggregate agg, entity_latest_data_sample latest,"
      + " performance_sample sample"
      + " WHERE latest.sample_id = agg.sample_id and sample.id = agg.sample_id and "
      + SqlHelper.getInClauseFor("latest.host_id", entityIds);
  }

  @Override
  protected Map<Long, GlobalScanPerfInfo> buildResult(ResultSet rs) throws SQLException {
    // The HashMap keeps no order, and a repeated host_id replaces the earlier entry.
    Map<Long, GlobalScanPerfInfo> result = new HashMap<Long, GlobalScanPerfInfo>();
    while (rs.next()) {
      long entityId = rs.getLong("host_id");
      GlobalScanPerfInfo performanceInfo = populateAggregate(rs);
      result.put(entityId, performanceInfo);
    }
    return result;
  }

  public void setEntityIds(Collection<Long> entityIds) {
    this.entityIds = entityIds;
  }

  private GlobalScanPerfInfo populateAggregate(ResultSet rs) throws SQLException {
    GlobalScanPerfInfo performanceInfo = new GlobalScanPerfInfo();
    // getDouble returns 0 for a NULL column, so a missing figure shows up as 0 percent rather than
    // as absent.
    performanceInfo.setCpuSystem(rs.getDouble("cpu_sys"));
    performanceInfo.setCpuUser(rs.getDouble("cpu_usr"));
    performanceInfo.setCpuWio(rs.getDouble("cpu_wio"));
    performanceInfo.setSwapUsed(rs.getDouble("used_swap_percent"));
    performanceInfo.setDiskUsed(rs.getDouble("worst_disk_usage"));
    performanceInfo.setDiskBusy(rs.getDouble("worst_disk_busy"));
    performanceInfo.setSampleTime(rs.getTimestamp("sample_time"));
    performanceInfo.setVmware(false);
    return performanceInfo;
  }
}
