/*
 * Lists every username from the users table except the one named "admin", in whatever order the
 * database returns them.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NonAdminUsernameListLoader extends JdbcQuery<List<String>> {

    @Override
    protected List<String> buildResult(ResultSet rs) throws SQLException {

        List<String> result = new ArrayList<String>();
        while (rs.next()) {
            String username = rs.getString(1);
            // The comparison is exact and case-sensitive, so "Admin" is kept; a null username is
            // also kept.
            if (!"admin".equals(username))
                result.add(username);
        }
        return result;
    }

    @Override
    public String getSql() {

        return "select username from users";
    }
}
