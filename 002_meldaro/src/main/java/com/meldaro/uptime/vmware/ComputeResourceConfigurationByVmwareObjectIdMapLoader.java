/*
 * Loads compute resource configurations for a set of VMware object ids and returns them keyed by
 * VMware object id. setVmwareObjectIds must be called before load, because the anonymous
 * InstanceListLoader reads the entityIds field when it builds its where clause. The table loader
 * uses the caller's session for its connection and returns a list, which load then turns into a
 * map.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.entity.configuration.VmwareConfigComputeResourceTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.vmware.configuration.ComputeResourceConfiguration;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComputeResourceConfigurationByVmwareObjectIdMapLoader extends Loader<Map<Long, ComputeResourceConfiguration>> {

  private Collection<Long> entityIds;

  @Override
  public Map<Long, ComputeResourceConfiguration> load(Session session) {
    List<ComputeResourceConfiguration> configurations = getConfigurations(session);
    Map<Long, ComputeResourceConfiguration> map = new HashMap<Long, ComputeResourceConfiguration>();
    // If two configurations share a VMware object id, the later one in the list replaces the
    // earlier one in the map.
    for (ComputeResourceConfiguration config : configurations) {
      map.put(config.getVmwareObjectId(), config);
    }
    return map;
  }
  
  private List<ComputeResourceConfiguration> getConfigurations(Session session) {
    InstanceListLoader<ComputeResourceConfiguration> loader = new InstanceListLoader<ComputeResourceConfiguration>(new VmwareConfigComputeResourceTable()) {

      @Override
      protected String getWhereClause() {
        // The ids are written into the SQL text through SqlHelper.getInClauseFor rather than bound
        // as parameters, so an id set of 1, 2 and 3 ends up inside the where clause itself.
        return "where " + SqlHelper.getInClauseFor("vmware_object_id", entityIds);
      }
    };
    // The connector comes from the given session, so the query runs on that session's connection.
    loader.setConnectorFromSession(session);
    return loader.execute();
  }
  
  public void setVmwareObjectIds(Collection<Long> entityIds) {
    this.entityIds = entityIds;
  }
}
