/*
 * Looks up the entity_id of one erdc_instance row by that row's id.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class EntityIdByErdcLoader
    extends JdbcQuery<Long>
{
  private Long erdcId;

  @Override
  protected void bindVariables(PreparedStatement stmt) throws SQLException
  {
    // erdcId must be set before the query runs, since a null Long cannot be unboxed.
    stmt.setLong(1, erdcId);
  }

  @Override
  protected Long buildResult(ResultSet resultSet) throws SQLException
  {
    // Only the first row is read. No row gives null, while a row whose entity_id is SQL NULL gives
    // 0, because getLong maps NULL to 0.
    if (resultSet.next())
    {
      return resultSet.getLong("entity_id");
    }
    return null;
  }

  @Override
  public String getSql()
  {
    return "select entity_id from erdc_instance where erdc_instance_id = ?";
  }

  public void setErdcId(Long erdcId)
  {
    this.erdcId = erdcId;
  }

}
