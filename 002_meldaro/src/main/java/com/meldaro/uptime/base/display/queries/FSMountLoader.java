/*
 * Lists mount points from the current filesystem configuration, either for one host entity or,
 * when the id is null, for every host.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FSMountLoader extends JdbcQuery<List<String>> {

    private final Long entityId;

    public FSMountLoader(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    public String getSql() {
        String query = "SELECT mount "
                + " FROM entity_configuration_fs fs INNER JOIN entity_configuration_current curr ON fs.entity_configuration_id  =  curr.configuration_id INNER JOIN entity e ON curr.host_id = e.entity_id";
        // A non-null id is written into the SQL text as a quoted literal instead of being bound,
        // so no parameters are set for this query.
        if (entityId != null) {
            query += " WHERE (e.entity_id = '" + entityId + "')";
        }
        return query;
    }

    @Override
    protected List<String> buildResult(ResultSet rs) throws SQLException {
        // An empty list is returned when no mount rows match.
        List<String> results = new ArrayList<String>();
        while (rs.next()) {
            results.add(rs.getString("mount"));
        }
        return results;
    }
}
