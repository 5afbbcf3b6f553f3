/*
 * Reads the instance_id column of servicegroup_masters into a set, so an instance listed for
 * several groups appears once. Subclasses narrow the query through getAdditionalWhereClause.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashSet;
import java.util.Set;

public class MasterErdcIdSetLoader extends JdbcExecutor<Set<Long>> {

    @Override
    public Set<Long> doWork(PreparedStatement stmt) throws Exception {
        ResultSet rs = stmt.executeQuery();
        Set<Long> masterIds = new HashSet<Long>();
        while (rs.next()) {
            masterIds.add(rs.getLong(1));
        }

        return masterIds;
    }

    @Override
    public String getSql() {
        // The clause is appended after a space, so an override must start with where and bind its
        // own parameters. The empty default reads every row.
        return "select instance_id from servicegroup_masters " + getAdditionalWhereClause();
    }

    protected String getAdditionalWhereClause() {
        return "";
    }

}
