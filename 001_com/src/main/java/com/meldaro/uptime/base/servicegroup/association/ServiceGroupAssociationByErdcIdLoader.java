/*
 * Loads the associations whose joined clone reference has clone_id equal to erdcId, bound to the
 * single placeholder; setErdcId must be called before execution.
 */
package com.meldaro.uptime.base.servicegroup.association;

import java.sql.PreparedStatement;
import java.util.Set;

public class ServiceGroupAssociationByErdcIdLoader extends ServiceGroupAssociationSetLoader {

  private Long erdcId;

  @Override
  protected String getWhereClause() {
    return "where clone_id = ?";
  }
  
  @Override
  public Set<ServiceGroupAssociation> doWork(PreparedStatement stmt) throws Exception {
    stmt.setLong(1, erdcId);
    return super.doWork(stmt);
  }

  public void setErdcId(Long erdcId) {
    this.erdcId = erdcId;
  }
}
