/*
 * Query that returns the ids of entity groups assigned to any user group the user belongs to, by
 * joining user_group_entity_groups to user_group_membership on user_group_id.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisibleEntityGroupIdsByUserIdLoader extends JdbcQuery<List<Long>> {

    private Long userId;

    public void setUserId(Long id) {
        userId = id;
    }

    @Override
    public String getSql() {
        return "SELECT entity_group_id FROM user_group_entity_groups ugeg INNER JOIN "
                + "user_group_membership ugm ON ugeg.user_group_id = ugm.user_group_id "
                + "WHERE user_id = ?";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // userId is unboxed here, so it must be set before the query runs.
        stmt.setLong(1, this.userId);
    }

    @Override
    protected List<Long> buildResult(ResultSet rs) throws SQLException {
        // A list, not a set: a group reached through two of the user's user groups appears twice.
        List<Long> result = new ArrayList<Long>();
        while (rs.next()) {
            result.add(rs.getLong(1));
        }
        return result;
    }
}
