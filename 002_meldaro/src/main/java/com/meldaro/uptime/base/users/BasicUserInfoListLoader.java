/*
 * Runs a plain query over the users table and turns each row into a BasicUserInfo holding the id,
 * username and names; subclasses extend the SQL with a where clause.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BasicUserInfoListLoader extends JdbcQuery<List<BasicUserInfo>> {
    public BasicUserInfoListLoader() {
    }

    @Override
    public String getSql() {
        // The user id must stay first in the select list, since populateInfo reads it by position
        // 1.
        return "select user_id, username, first_name, last_name from users";
    }

    @Override
    protected List<BasicUserInfo> buildResult(ResultSet resultSet) throws SQLException {
        List<BasicUserInfo> result = new ArrayList<BasicUserInfo>();
        // A query with no rows yields an empty list, never null.
        while (resultSet.next()) {
           result.add(populateInfo(resultSet));
        }
        return result;
    }

    private BasicUserInfo populateInfo(ResultSet resultSet) throws SQLException {
        BasicUserInfo info = new BasicUserInfo();
        info.setUserId(resultSet.getLong(1));
        info.setUsername(resultSet.getString("username"));
        info.setFirstName(resultSet.getString("first_name"));
        info.setLastName(resultSet.getString("last_name"));
        return info;
    }
}
