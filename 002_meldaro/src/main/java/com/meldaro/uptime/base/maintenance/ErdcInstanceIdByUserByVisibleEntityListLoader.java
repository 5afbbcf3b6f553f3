/*
 * Returns the ids of erdc_instance rows whose entity is visible to at least one user group that
 * the given user belongs to.
 */
package com.meldaro.uptime.base.maintenance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;
import java.util.TreeSet;

public class ErdcInstanceIdByUserByVisibleEntityListLoader extends JdbcQuery<Set<Long>> {

    private Long userId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setUserId must be called first, because a null userId is unboxed here and would throw
        // NullPointerException.
        stmt.setLong(1, userId);
    }

    @Override
    protected Set<Long> buildResult(ResultSet rs) throws SQLException {
        // A TreeSet keeps the ids in ascending order and drops duplicates.
        final Set<Long> result = new TreeSet<Long>();
        while (rs.next()) {
            result.add(rs.getLong(1));
        }
        return result;
    }

    @Override
    public String getSql() {
        // The subqueries nest from the user, to that user's groups, to the entities those groups
        // can see, and finally to those entities' instances.
        return 
            "select erdc_instance_id from erdc_instance where entity_id in " +
            "(select entity_id from user_group_entity_visibility " + 
                " where user_group_id in ( select user_group_id from user_group_membership where user_id = ?))";
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
