/*
 * Loads every column of the action_profile row whose id comes from the "id" entry of the inherited
 * parameters map. The query registers under the name returned by getName.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The id is bound as a string from parameters.
 */
public class GetActionProfileSimpleXIDQuery  extends Query {

    private static final String SQL =
        "SELECT * "
                + " FROM action_profile "
                + " WHERE (action_profile.action_profile_id = ?)"
    ;

    @Override
    public String getSql(){
        return SQL;
    }

    @Override
    public void bindVariables(PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_ACTION_PROFILE_SIMPLE_XID";
    }
}
