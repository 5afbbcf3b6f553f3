/*
 * Counts current statuses for the monitors under one VMware object. load runs three steps in
 * order: it collects the entity ids of licensed leaf descendants, finds the ERDC instance ids for
 * those entities, and asks a summary loader for counts keyed by saved state. setVmwareObject must
 * be called first. With a null object, load throws a NullPointerException at getDescendants.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatusSummaryCountsByErdcIdsLoader;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.ErdcInstanceIdListByEntityIdsAndVisibilityLoader;
import com.meldaro.uptime.vmware.filter.LicensedVmwareLeafFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CurrentStatusUnderVmwareParent extends Loader<Map<ErdcSavedState, Integer>> {

  /**
   * The field is named datacenter, but any VmwareObject passed to setVmwareObject is accepted and
   * used as the root of the search.
   */
  private VmwareObject datacenter;

  @Override
  public Map<ErdcSavedState, Integer> load(Session session) {
    Collection<Long> entityIds = getVmwareLeaves(datacenter);
    Collection<Long> erdcIds = getErdcsFor(session, entityIds);
    return getStatusesFor(session, erdcIds);
  }
  
  private Map<ErdcSavedState, Integer> getStatusesFor(Session session, Collection<Long> erdcIds) {
    ErdcCurrentStatusSummaryCountsByErdcIdsLoader summaryLoader = new ErdcCurrentStatusSummaryCountsByErdcIdsLoader();
    summaryLoader.setErdcIds(erdcIds);
    return summaryLoader.execute(session);
  }

  private Collection<Long> getVmwareLeaves(VmwareObject datacenter) {
    // LicensedVmwareLeafFilter picks the descendants to count, so filtered-out objects add nothing
    // to the result.
    Collection<VmwareObject> licensedLeaves = datacenter.getDescendants(new LicensedVmwareLeafFilter());
    return extractEntityIds(licensedLeaves);
  }
  
  private Collection<Long> extractEntityIds(Collection<VmwareObject> licensedLeaves) {
    // Keeps the order of the collection returned by getDescendants and adds one entity id per
    // leaf.
    Collection<Long> result = new ArrayList<Long>();
    for (VmwareObject vmwareObject : licensedLeaves) {
      result.add(vmwareObject.getEntityId());
    }
    return result;
  }
  
  private Collection<Long> getErdcsFor(Session session, Collection<Long> entityIds) {
    // The loader's name says it filters by visibility as well as by entity id. Which instances it
    // keeps depends on that loader.
    ErdcInstanceIdListByEntityIdsAndVisibilityLoader loader = new ErdcInstanceIdListByEntityIdsAndVisibilityLoader();
    loader.setEntityIds(entityIds);
    return loader.execute(session);
  }
  
  public void setVmwareObject(VmwareObject datacenter) {
    this.datacenter = datacenter;
  }

}
