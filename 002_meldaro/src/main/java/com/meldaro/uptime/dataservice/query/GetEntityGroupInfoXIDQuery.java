/*
 * Fetches every column of the single entity group whose id is bound, as a string, from the "id"
 * parameter.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetEntityGroupInfoXIDQuery extends Query {

    /**
     * Because of SELECT *, the returned columns follow the entity_group table's definition.
     */
    private static final String SQL = " SELECT * FROM entity_group WHERE (entity_group.entity_group_id = ?)";



    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void bindVariables(final PreparedStatement statement) throws SQLException {
        statement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_ENTITY_GROUP_INFO_XID";
    }

}
