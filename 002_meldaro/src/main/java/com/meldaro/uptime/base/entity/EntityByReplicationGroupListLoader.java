/*
 * Loads every UptimeHost row of the entity table whose replication_group_id equals the id given to
 * the setter.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceListLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class EntityByReplicationGroupListLoader
    extends InstanceListLoader<UptimeHost>
{
  private Long replicationGroupId;

  public EntityByReplicationGroupListLoader()
  {
    super(new EntityTable());
  }

  @Override
  protected String getWhereClause()
  {
    return "where replication_group_id = ?";
  }

  @Override
  protected void bindVariables(PreparedStatement stmt) throws SQLException
  {
    // replicationGroupId must be set first, because a null Long cannot be unboxed for setLong and
    // throws NullPointerException.
    stmt.setLong(1, replicationGroupId);
  }

  public void setReplicationGroupId(Long replicationGroupId)
  {
    this.replicationGroupId = replicationGroupId;
  }
}
