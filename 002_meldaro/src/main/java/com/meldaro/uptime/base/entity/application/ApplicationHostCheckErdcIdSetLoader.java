/*
 * Collects into a set the ids of all erdc instances whose owning entity has the Application system
 * type.
 */
package com.meldaro.uptime.base.entity.application;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class ApplicationHostCheckErdcIdSetLoader extends JdbcQuery<Set<Long>> {

    @Override
    protected Set<Long> buildResult(ResultSet rs) throws SQLException {
        Set<Long> hostCheckIds = new HashSet<Long>();
        while (rs.next()) {
            hostCheckIds.add(rs.getLong(1));
        }
        return hostCheckIds;
    }

    @Override
    public String getSql() {
        // The where clause on e.entity_type_id rejects rows with no matching entity, so the left
        // join acts as an inner join here.
        return "select ei.erdc_instance_id from erdc_instance ei "
                + " left join entity e on ei.entity_id = e.entity_id "
                + " where e.entity_type_id = " + EntityTypes.SystemType.Application.id;
    }

}
