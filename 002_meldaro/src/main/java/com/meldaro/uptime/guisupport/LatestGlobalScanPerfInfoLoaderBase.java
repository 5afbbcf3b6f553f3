/*
 * Loads the latest VMware performance sample for a set of vmware objects and turns each row into a
 * GlobalScanPerfInfo keyed by entity id. buildResult first runs a separate swap loader over the
 * same ids and connection. For each row, buildPerformanceData then combines that swap value, the
 * CPU and disk busy figures from the row, and a disk-used percentage from datastore figures that a
 * subclass supplies through getAggregatedDatastorePerformanceFor. setVmwareObjectIds must be
 * called before execution, because both getSql and the swap loader read those ids.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.erdc.performance.statistics.GlobalScanPerfInfo;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class LatestGlobalScanPerfInfoLoaderBase extends
  JdbcQuery<Map<Long, GlobalScanPerfInfo>> {

  protected Set<Long> vmwareObjectIds;

  protected abstract DatastorePerformance getAggregatedDatastorePerformanceFor(Long vmwareObjectId);

  private void setDatastoreInfo(DatastorePerformance datastorePerformance,
    GlobalScanPerfInfo performanceInfo) {
    // If either usage or provisioned is missing, disk used keeps whatever the new
    // GlobalScanPerfInfo holds and no division on a null is tried.
    if (isDatastoreHasNoData(datastorePerformance)) {
      // we have no data for datastore usage, don't adjust diskUsed
      return;
    }

    Double percentDiskUsed = getPercentDiskUsed(datastorePerformance);
    performanceInfo.setDiskUsed(percentDiskUsed);
  }

  private Double getPercentDiskUsed(DatastorePerformance datastorePerformance) {
    // The 100d factor makes the whole expression a double, so the fraction survives: usage 45 of
    // 120 provisioned gives 37.5.
    return 100d * datastorePerformance.getUsageTotal().longValue()
      / datastorePerformance.getProvisioned().longValue();
  }

  private boolean isDatastoreHasNoData(DatastorePerformance datastorePerformance) {
    return datastorePerformance.getUsageTotal() == null
      || datastorePerformance.getProvisioned() == null;
  }

  @Override
  protected Map<Long, GlobalScanPerfInfo> buildResult(ResultSet rs) throws SQLException {
    Map<Long, GlobalScanPerfInfo> result = new TreeMap<Long, GlobalScanPerfInfo>();

    // The swap map is fetched once, before the row loop, and is then looked up per row by vmware
    // object id.
    Map<Long, Long> vmwareObjectIdToMemorySwap = getMemorySwap();

    while (rs.next()) {
      long entityId = rs.getLong("entity_id");
      long vmwareObjectId = rs.getLong("vmware_object_id");
      Long memorySwap = vmwareObjectIdToMemorySwap.get(vmwareObjectId);
      GlobalScanPerfInfo performanceInfo = buildPerformanceData(rs, memorySwap);
      // The TreeMap keeps results ordered by entity id, and if two rows share an entity id the
      // later row replaces the earlier one.
      result.put(entityId, performanceInfo);
    }
    return result;
  }

  // extension point
  protected GlobalScanPerfInfo buildPerformanceData(ResultSet rs, Long memorySwap)
    throws SQLException {
    long vmwareObjectId = rs.getLong("vmware_object_id");
    DatastorePerformance aggregatedDatastore = getAggregatedDatastorePerformanceFor(vmwareObjectId);

    GlobalScanPerfInfo performanceInfo = new GlobalScanPerfInfo();
    setDatastoreInfo(aggregatedDatastore, performanceInfo);
    // memorySwap is unboxed here, so the swap map must hold an entry for every row's vmware
    // object.
    performanceInfo.setSwapUsed(memorySwap.doubleValue());
    // Worked example: cpu_usage 1500 of cpu_total 6000 gives 25.0. JDBC getDouble returns 0 for
    // SQL NULL.
    performanceInfo.setCpuTotal(getPercentage(rs.getDouble("cpu_usage"), rs.getDouble("cpu_total")));
    performanceInfo.setDiskBusy(rs.getDouble("busy"));
    performanceInfo.setSampleTime(rs.getTimestamp("sample_time"));
    performanceInfo.setVmware(true);
    return performanceInfo;
  }

  private double getPercentage(Double usage, Double total) {
    return 100d * usage / total;
  }

  private Map<Long, Long> getMemorySwap() {
    LatestVmwareMemorySwapMapLoader loader = new LatestVmwareMemorySwapMapLoader();
    loader.setVmwareObjectIds(vmwareObjectIds);
    // The swap loader reuses this query's open connection, which is why getMemorySwap is called
    // from inside buildResult.
    loader.setConnectorFromConnection(getConnector().getConnection());
    return loader.execute();
  }

  @Override
  public String getSql() {
    // The inner join on vmware_latest_basic_sample keeps only each object's latest sample. The
    // aggregate table supplies the CPU figures and disk_usage, aliased as busy for
    // buildPerformanceData.
    return "SELECT vo.vmware_object_id, vo.entity_id, "
      + "aggregate.cpu_usage, aggregate.cpu_total, aggregate.disk_usage busy, "
      + "sample.sample_time"
      + " FROM vmware_perf_aggregate aggregate"
      + " LEFT JOIN vmware_perf_sample sample ON sample.sample_id = aggregate.sample_id"
      + " LEFT JOIN vmware_object vo on sample.vmware_object_id = vo.vmware_object_id"
      + " INNER JOIN vmware_latest_basic_sample latest on sample.sample_id = latest.sample_id"
      + " WHERE" + SqlHelper.getInClauseFor("sample.vmware_object_id", vmwareObjectIds);
  }

  public void setVmwareObjectIds(Set<Long> vmwareObjectIds) {
    this.vmwareObjectIds = vmwareObjectIds;
  }
}
