/*
 * Reads the instance_id values of servicegroup_masters into a set. With no extra clause the whole
 * table is read; subclasses narrow it by returning a where clause.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class MasterErdcIdSetLoader extends JdbcQuery<Set<Long>> {

    @Override
    protected Set<Long> buildResult(ResultSet rs) throws SQLException {
        Set<Long> masterIds = new HashSet<Long>();
        while (rs.next()) {
            // JDBC reads a NULL instance_id as 0, and the set drops duplicate ids.
            masterIds.add(rs.getLong(1));
        }
        return masterIds;
    }

    @Override
    public String getSql() {
        return "select instance_id from servicegroup_masters " + getAdditionalWhereClause();
    }

    protected String getAdditionalWhereClause() {
        return "";
    }

}
