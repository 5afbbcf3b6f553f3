package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * Instance ids a user can see through the groups they belong to.
 */
public class VisibleErdcInstanceIdByUserListLoader extends JdbcQuery<Set<Long>> {

    private Long userId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // userId must be set before executing; null throws on unboxing.
        stmt.setLong(1, userId);
    }

    @Override
    protected Set<Long> buildResult(ResultSet rs) throws SQLException {
        Set<Long> result = new HashSet<>();
        while (rs.next()) {
            result.add(rs.getLong(1));
        }
        return result;
    }

    @Override
    public String getSql() {
        // Instances with a null entity_id are returned for every user, but the hidden flag still
        // applies to them. The left join adds nothing because ec.hidden = 0 requires a matching
        // configuration row.
        return "select erdc_instance_id from erdc_instance ei left join erdc_configuration ec "
                + "on ec.id = ei.configuration_id "
                + "where (ei.entity_id in (select entity_id from user_group_entity_visibility "
                + " where user_group_id in ( select user_group_id from user_group_membership where user_id = ?)) "
                + "or ei.entity_id is null) "
                + " and ec.hidden = 0";
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
