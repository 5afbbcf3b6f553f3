/*
 * Loads all associations of one service group by adding a servicegroup_id filter to the base join
 * query and binding serviceGroupId to it. The id must be set first, because setLong unboxes it.
 */
package com.meldaro.uptime.base.servicegroup.association;

import java.sql.PreparedStatement;
import java.util.Set;

public class ServiceGroupAssociationByServiceGroupIdSetLoader extends ServiceGroupAssociationSetLoader {

  private Long serviceGroupId;

  @Override
  protected String getWhereClause() {
    return "where servicegroup_id = ?";
  }
  
  @Override
  public Set<ServiceGroupAssociation> doWork(PreparedStatement stmt) throws Exception {
    stmt.setLong(1, serviceGroupId);
    return super.doWork(stmt);
  }

  public void setServiceGroupId(Long serviceGroupId) {
    this.serviceGroupId = serviceGroupId;
  }
}
