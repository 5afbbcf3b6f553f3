/*
 * Runs a query that joins servicegroup_associations to servicegroup_clone and turns each row into
 * a ServiceGroupAssociation with a filled clone reference. Subclasses narrow the rows through
 * getWhereClause and bind its parameter before calling this doWork; the base clause is empty.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class ServiceGroupAssociationSetLoader extends JdbcExecutor<Set<ServiceGroupAssociation>> {

  @Override
  public Set<ServiceGroupAssociation> doWork(PreparedStatement stmt) throws Exception {
    ResultSet rs = stmt.executeQuery();
    
    // The set uses ServiceGroupAssociation equality, so rows that differ only in association id or
    // clone reference id collapse into one entry.
    Set<ServiceGroupAssociation> associations = new HashSet<ServiceGroupAssociation>();
    while(rs.next()) {
      ServiceGroupAssociation association = new ServiceGroupAssociation();
      association.setId(rs.getLong("associationId"));
      // getLong returns 0 for SQL NULL, so a direct association arrives with entity group id 0,
      // which equality treats like null.
      association.setEntityGroupId(rs.getLong("entity_group_id"));
      ServiceGroupCloneReference clone = createClone(rs);
      association.setClone(clone);
      associations.add(association);
    }
    
    return associations;
  }

  private ServiceGroupCloneReference createClone(ResultSet rs) throws SQLException {
    ServiceGroupCloneReference clone = new ServiceGroupCloneReference();
    clone.setId(rs.getLong("clone_reference_id"));
    clone.setCloneId(rs.getLong("clone_id"));
    clone.setServiceGroupId(rs.getLong("servicegroup_id"));
    clone.setEntityId(rs.getLong("entity_id"));
    clone.setMasterId(rs.getLong("master_id"));
    clone.setDetached(rs.getBoolean("detached"));
    return clone;
  }

  @Override
  public String getSql() {
    return "select a.id associationId, a.entity_group_id entity_group_id, a.clone_reference_id clone_reference_id, c.clone_id clone_id,"
    + "\tc.servicegroup_id servicegroup_id, c.entity_id entity_id, c.master_id master_id, c.detached detached "
    + "from servicegroup_associations a "
    + " left join servicegroup_clone c on a.clone_reference_id = c.id "
    + getWhereClause();

  }

  protected String getWhereClause() {
    return "";
  }
}
