/*
 * Fetches the instances flagged is_host_check=1 for one entity, along with the entity's name and
 * display name, bound by entity id.
 */
package com.meldaro.uptime.dataservice.query;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetHostCheckQuery extends Query {

    /**
     * The entity filter sits in the inner join condition, which restricts rows exactly as a WHERE
     * clause would; an entity with no flagged instance yields an empty result.
     */
    private static final String SQL =
        "SELECT entity.entity_id, entity.name as entity_name, entity.display_name, erdc_instance_id, erdc_instance.name AS erdc_instance_name, is_host_check " +
        "FROM erdc_instance  " +
        "INNER JOIN entity ON erdc_instance.entity_id = entity.entity_id and entity.entity_id = ? " +
        "WHERE  erdc_instance.is_host_check=1 ";

    @Override
    public String getSql() {
        return SQL;
    }

    @Override
    public void setParametersInStatement(PreparedStatement preparedStatement) throws SQLException {
        preparedStatement.setString(1, parameters.get("id"));
    }

    @Override
    public String getName() {
        return "GET_HOST_CHECK";
    }

}
