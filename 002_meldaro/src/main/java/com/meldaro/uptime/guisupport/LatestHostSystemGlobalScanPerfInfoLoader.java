/*
 * A host-system variant of the VMware loader. For each row it builds the base result, then copies
 * CPU wait, system and user from a previously loaded map keyed by entity id. Disk used comes from
 * the datastores linked to the host system. setEntityPerfInfoMap must be called before execution,
 * because every row reads that map.
 */
package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.dataservice.query.DatastoreIdsByHostSystemListLoader;
import com.meldaro.uptime.erdc.performance.statistics.GlobalScanPerfInfo;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

public class LatestHostSystemGlobalScanPerfInfoLoader extends
  LatestGlobalScanPerfInfoLoaderBase {

  private Map<Long, GlobalScanPerfInfo> dataFromLegacy;

  @Override
  protected GlobalScanPerfInfo buildPerformanceData(ResultSet rs, Long memorySwap)
    throws SQLException {
    GlobalScanPerfInfo performanceData = super.buildPerformanceData(rs, memorySwap);

    injectLegacyEsxData(rs, performanceData);

    return performanceData;
  }

  private void injectLegacyEsxData(ResultSet rs, GlobalScanPerfInfo performanceData)
    throws SQLException {
    long currentEntityId = rs.getLong("entity_id");
    GlobalScanPerfInfo legacyEntry = dataFromLegacy.get(currentEntityId);
    // Entities missing from the map keep only what the base class filled in.
    if (legacyEntry != null) {
      performanceData.setCpuWio(legacyEntry.getCpuWio());
      performanceData.setCpuSystem(legacyEntry.getCpuSystem());
      performanceData.setCpuUser(legacyEntry.getCpuUser());
    }
  }

  @Override
  protected DatastorePerformance getAggregatedDatastorePerformanceFor(Long vmwareObjectId) {
    // Loads the datastore ids linked to this host system, then combines them with WorstCaseFilter
    // into one DatastorePerformance that the base class turns into a disk-used percentage.
    Set<Long> datastoreIdsToLoad = getAssociatedDatastoreIds(vmwareObjectId);
    DatastoreUsageForVmwareGlobalScanLoader loader = new DatastoreUsageForVmwareGlobalScanLoader();
    loader.setDatastoreIds(datastoreIdsToLoad);
    loader.setAggregationFunction(new DatastoreUsageForVmwareGlobalScanLoader.WorstCaseFilter());
    return loader.execute();
  }

  private Set<Long> getAssociatedDatastoreIds(Long vmwareObjectId) {
    // Runs its own query for each result row, so every row triggers both this lookup and the
    // datastore usage load.
    DatastoreIdsByHostSystemListLoader loader = new DatastoreIdsByHostSystemListLoader();
    loader.setHostSystemId(vmwareObjectId);
    return loader.execute();
  }

  public void setEntityPerfInfoMap(Map<Long, GlobalScanPerfInfo> allEntityPerfInfo) {
    this.dataFromLegacy = allEntityPerfInfo;
  }
}
