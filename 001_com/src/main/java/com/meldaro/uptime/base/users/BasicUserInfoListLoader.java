/*
 * Runs a fixed query over the users table and turns each row into a BasicUserInfo. Subclasses may
 * append a where clause to getSql and bind parameters in doWork before calling up.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BasicUserInfoListLoader extends JdbcExecutor<List<BasicUserInfo>> {

    @Override
    public List<BasicUserInfo> doWork(PreparedStatement stmt) throws Exception {
        ResultSet rs = stmt.executeQuery();
        
        // An empty result set gives an empty list, never null.
        List<BasicUserInfo> result = new ArrayList<>();
        while (rs.next()) {
            result.add(populateInfo(rs));
        }
        return result;
    }

    private BasicUserInfo populateInfo(ResultSet rs) throws SQLException {
        BasicUserInfo info = new BasicUserInfo();
        // The id is read by position, since user_id is the first selected column; a SQL NULL
        // becomes 0 under JDBC getLong.
        info.setUserId(rs.getLong(1));
        info.setUsername(rs.getString("username"));
        info.setFirstName(rs.getString("first_name"));
        info.setLastName(rs.getString("last_name"));
        return info;
    }

    @Override
    public String getSql() {
        return "select user_id, username, first_name, last_name from users";
    }

}
