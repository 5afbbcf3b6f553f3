/*
 * Finds the name of the service group an instance belongs to, whether it is a clone of that group
 * or one of its masters. One SQL query covers both cases, with the instance id bound twice.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ServiceGroupNameByInstanceLoader extends JdbcExecutor<String> {

    private ErdcInstance instance;

    public String getSql() {
        return "select name from servicegroup where id in " +
                "(select servicegroup_id from servicegroup_clone where clone_id = ?) or " +
                "id in (select servicegroup_id from servicegroup_masters where instance_id = ?)";
    }

    /**
     * setInstance must be called first, since both placeholders are bound from the instance's id.
     */
    public String doWork(PreparedStatement stmt) throws SQLException {
        String result = "";
        stmt.setLong(1, instance.getId());
        stmt.setLong(2, instance.getId());

        ResultSet rs = stmt.executeQuery();
        // Only the first row's name is used, and the query has no ordering. When nothing matches,
        // the empty string set above is returned.
        if (rs.next()) {
            result = rs.getString("name");
        }

        return result;
    }

    public void setInstance(ErdcInstance instance) {
        this.instance = instance;
    }
}
