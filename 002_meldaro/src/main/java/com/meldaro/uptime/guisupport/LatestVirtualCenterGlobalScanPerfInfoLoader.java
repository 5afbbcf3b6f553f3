/*
 * A virtual-center variant of the VMware loader that supplies only the datastore figures. It takes
 * every Datastore below the virtual center found by the vmware id and combines their usage with
 * SumFunction, and the base class builds everything else in the result.
 */
package com.meldaro.uptime.guisupport;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.vmware.Datastore;
import com.meldaro.uptime.vmware.VirtualCenter;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.filter.ClassFilter;
import com.meldaro.uptime.vmware.performance.DatastorePerformance;

import java.util.Collection;

public class LatestVirtualCenterGlobalScanPerfInfoLoader extends
  LatestGlobalScanPerfInfoLoaderBase {
  @Override
  protected DatastorePerformance getAggregatedDatastorePerformanceFor(Long vmwareObjectId) {
    DatastoreUsageForVmwareGlobalScanLoader loader = new DatastoreUsageForVmwareGlobalScanLoader();
    VirtualCenter virtualCenter = VirtualCenterCollection.getInstance()
      .getVirtualCenterByVmwareId(vmwareObjectId);
    // ClassFilter keeps only Datastore descendants, and their vmware object ids are copied into an
    // immutable list for the usage loader.
    Collection<Datastore> datastores = virtualCenter.getDescendants(new ClassFilter<Datastore>(
      Datastore.class));
    Collection<Long> datastoreIds = ImmutableList
      .copyOf(Iterables.transform(datastores, VmwareObject.ConvertToVmwareObjectId));
    loader.setDatastoreIds(datastoreIds);
    loader.setAggregationFunction(new DatastoreUsageForVmwareGlobalScanLoader.SumFunction());
    return loader.execute();
  }

}
