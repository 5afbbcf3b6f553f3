/*
 * Returns the entity_group_id of every entity in any user group the given user belongs to, one
 * value per joined row. An entity reachable through two of the user's groups contributes its group
 * id twice.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ParentGroupIdsOfVisibleEntitiesByUserIdLoader extends JdbcExecutor<List<Long>> {

  private Long userId;

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public String getSql() {
    return "SELECT entity_group_id FROM entity e INNER JOIN user_group_entity_membership ugem ON e.entity_id = ugem.entity_id INNER JOIN user_group_membership ugm ON ugem.user_group_id = ugm.user_group_id WHERE user_id = ?";
  }

  public List<Long> doWork(PreparedStatement stmt) throws SQLException {
    // setUserId must be called first, because a null userId throws NullPointerException when it is
    // unboxed.
    stmt.setLong(1, userId);
    List<Long> result = new ArrayList<Long>();
    ResultSet rs = stmt.executeQuery();
    while (rs.next()) {
      result.add(rs.getLong(1));
    }

    return result;
  }
}
