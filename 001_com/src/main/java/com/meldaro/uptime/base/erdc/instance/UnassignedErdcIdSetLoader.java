/*
 * Collects into a set the ids of every ERDC instance whose entity_id is null. The JdbcExecutor
 * base prepares getSql's query, and doWork reads column 1 of each row. The set is empty when
 * nothing matches.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

public class UnassignedErdcIdSetLoader extends JdbcExecutor<Set<Long>> {
    @Override
    public Set<Long> doWork(PreparedStatement stmt) throws Exception {
        ResultSet rs = stmt.executeQuery();
        Set<Long> unassignedIds = new HashSet<Long>();
        while (rs.next()) {
            unassignedIds.add(rs.getLong(1));
        }
        return unassignedIds;
    }

    @Override
    public String getSql() {
        return "select erdc_instance.erdc_instance_id from erdc_instance where entity_id is null";
    }
}
