/*
 * A JDBC query that loads every entity row whose replication_group_id is null and turns each row
 * into a HostCensusInfoAndId. getSql supplies the statement, and buildResult walks the ResultSet,
 * filling a HostCensusInfo through its setters and mapping the type and subtype ids to enums.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HostCensusInfoAndIdListLoader extends JdbcQuery<List<HostCensusInfoAndId>> {

    @Override
    public String getSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("select entity_id, name, monitored, entity_type_id, entity_subtype_id ");
        sql.append(" FROM entity");
        // Excludes rows that belong to any replication group.
        sql.append(" WHERE replication_group_id IS null");

        return sql.toString();
    }

    @Override
    protected List<HostCensusInfoAndId> buildResult(ResultSet rs) throws SQLException {
        List<HostCensusInfoAndId> result = new ArrayList<HostCensusInfoAndId>();

        // An empty result set produces an empty list, not null.
        while (rs.next()) {
            long entityId = rs.getLong("entity_id");
            HostCensusInfo info = buildCensusInfo(rs);
            result.add(new HostCensusInfoAndId(entityId,info));
        }

        return result;
    }

    private HostCensusInfo buildCensusInfo(ResultSet rs) throws SQLException {
        HostCensusInfo info = new HostCensusInfo();
        info.setHostname(rs.getString("name"));
        info.setSystemType(getSystemType(rs));
        info.setSubType(getSubType(rs));
        // By JDBC rules, getBoolean returns false for SQL NULL, so such rows count as unmonitored.
        info.setMonitored(rs.getBoolean("monitored"));
        return info;
    }

    private EntityTypes.SystemType getSystemType(ResultSet rs) throws SQLException{
    	// By JDBC rules, a NULL id reads as 0 before it is passed to getType.
    	long systemTypeId = rs.getLong("entity_type_id");
    	return EntityTypes.SystemType.getType(systemTypeId);
    }

    private EntitySubTypes.SubType getSubType(ResultSet rs) throws SQLException{
    	long subTypeId = rs.getLong("entity_subtype_id");
    	return EntitySubTypes.SubType.getType(subTypeId);
    }

}
