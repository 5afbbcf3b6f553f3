/*
 * Answers whether the entity given by the query id has a performance monitor, by loading the whole
 * set of such entity ids and testing membership.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.vmware.EntitiesWithPerformanceErdcsLoader;

import java.util.Set;

public class EntityHasPerformanceErdcQuery extends SimpleDataServiceQuery {

  @Override
  public DataServiceResultSet getResultSet() {
    EntitiesWithPerformanceErdcsLoader loader = new EntitiesWithPerformanceErdcsLoader();
    // The raw cast treats the loader's result as a set of Long entity ids.
    Set<Long> entityIds = (Set) loader.execute();
    
    Long entityId = getId();
    
    BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
    rs.makeNewRow();
    // Stored as the string "true" or "false" through the boolean overload of setValue.
    rs.setValue("has_performance_erdc", entityIds.contains(entityId));
    return rs;
  }

  @Override
  public String getName() {
    return "ENTITY_HAS_PERFORMANCE_ERDC";
  }

}
