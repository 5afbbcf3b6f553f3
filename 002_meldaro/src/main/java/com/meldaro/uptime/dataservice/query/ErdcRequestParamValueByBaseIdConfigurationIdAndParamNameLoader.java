/*
 * Loads the stored value of one named request parameter for a monitor configuration. The parameter
 * name is resolved to its id within the given base by a subquery. All three setters must be called
 * first, since bindVariables unboxes both ids. The result is the first row's value, or null.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ErdcRequestParamValueByBaseIdConfigurationIdAndParamNameLoader extends JdbcQuery<String> {
    private String paramName;
    private Long configurationId;
    private Long baseId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // Binding order follows the SQL: configuration id, then base id, then name.
        stmt.setLong(1, configurationId);
        stmt.setLong(2, baseId);
        stmt.setString(3, paramName);
    }

    @Override
    protected String buildResult(ResultSet resultSet) throws SQLException {
        // Null covers both no matching row and a row whose value is SQL NULL.
        if (resultSet.next()) {
            return resultSet.getString("value");
        }
        return null;
    }

    @Override
    public String getSql() {
        // The "=" subquery must yield at most one erdc_parameter row for a base and name. The
        // database rejects the statement if it yields more.
        return "select value from erdc_request_parameter where configuration_id = ? " +
                "and erdc_parameter_id = (select erdc_parameter_id " +
                "                         from erdc_parameter " +
                "                         where erdc_base_id = ? and name = ?)";
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setConfigurationId(Long configurationId) {
        this.configurationId = configurationId;
    }

    public void setBaseId(Long baseId) {
        this.baseId = baseId;
    }
}
