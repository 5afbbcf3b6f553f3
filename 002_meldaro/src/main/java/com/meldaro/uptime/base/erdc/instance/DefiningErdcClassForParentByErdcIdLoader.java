/*
 * Resolves an ERDC instance id to the class_to_run of the ERDC base that defines the instance's
 * entity.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DefiningErdcClassForParentByErdcIdLoader extends JdbcQuery<String> {

    private long erdcId;

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        stmt.setLong(1, erdcId);
    }

    @Override
    protected String buildResult(ResultSet resultSet) throws SQLException {
        // The result is null when no instance has this id. Through the LEFT JOINs it is also null
        // when the entity or its defining base is missing.
        if (resultSet.next()) {
            return resultSet.getString("class_to_run");
        } else {
            return null;
        }
    }

    @Override
    public String getSql() {
        return "select eb.class_to_run " +
                "from erdc_instance ei " +
                "left join entity e on ei.entity_id = e.entity_id " +
                "left join erdc_base eb on e.defining_erdc_base_id = eb.erdc_base_id " +
                "where ei.erdc_instance_id = ?";
    }

    /**
     * This must be set before execution; the primitive default of 0 is bound otherwise.
     */
    public void setErdcId(long erdcId) {
        this.erdcId = erdcId;
    }

}
