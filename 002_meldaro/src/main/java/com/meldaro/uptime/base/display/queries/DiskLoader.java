/*
 * Lists the bsdname of each disc in the current configuration of one host entity, in the order the
 * database returns them.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DiskLoader extends JdbcQuery<List<String>> {

    private final Long entityId;

    /**
     * The id is fixed at construction and bound as the query's only parameter.
     */
    public DiskLoader(Long entityId) {
        this.entityId = entityId;
    }
    
    @Override
    
    public String getSql() {
        return "SELECT bsdname "
                + " FROM entity_configuration_disc disc INNER JOIN entity_configuration_current curr ON disc.entity_configuration_id  =  curr.configuration_id INNER JOIN entity e ON curr.host_id = e.entity_id"
                + " WHERE (e.entity_id = ?)";
    }

    @Override
    protected void bindVariables(PreparedStatement stmt) throws SQLException {
        // setLong takes a primitive, so a null entityId throws NullPointerException during
        // unboxing here.
        stmt.setLong(1, entityId);
    }

    @Override
    protected List<String> buildResult(ResultSet rs) throws SQLException {
        // With no matching discs the result is an empty list, not null.
        List<String> results = new ArrayList<String>();
        while (rs.next()) {
            results.add(rs.getString("bsdname"));
        }
        return results;
    }
}
