/*
 * Returns the ids of all entities in one replication group as a list.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EntityIdListByReplicationGroupLoader
    extends JdbcQuery<List<Long>>
{
  private Long replicationGroupId;

  @Override
  protected void bindVariables(PreparedStatement stmt) throws SQLException
  {
    // replicationGroupId must be set first, because unboxing a null Long here throws
    // NullPointerException.
    stmt.setLong(1, replicationGroupId);
  }

  @Override
  protected List<Long> buildResult(ResultSet rs) throws SQLException
  {
    List<Long> entityIds = new ArrayList<Long>();
    // Collects column 1 of every row. No match gives an empty list rather than null, and the order
    // is whatever the database returns, since the SQL has no ORDER BY.
    while (rs.next())
    {
      entityIds.add(rs.getLong(1));
    }
    return entityIds;
  }

  @Override
  public String getSql()
  {
    return "select entity_id from entity where replication_group_id = ?";
  }

  public void setReplicationGroupId(Long replicationGroupId)
  {
    this.replicationGroupId = replicationGroupId;
  }

}
