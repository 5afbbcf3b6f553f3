/*
 * Runs one query over all entities and turns each row into an UptimeHostInfo for in-memory
 * searching. Left joins bring in the current configuration's architecture and the base name as
 * platform, so an entity lacking a current configuration or base still appears with those values
 * null.
 */
package com.meldaro.uptime.base.entity.searching;

import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcExecutor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UptimeHostInfoListLoader extends JdbcExecutor<List<UptimeHostInfo>> {

    public List<UptimeHostInfo> doWork(PreparedStatement stmt) throws SQLException {
        List<UptimeHostInfo> result = new ArrayList<UptimeHostInfo>();

        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            UptimeHostInfo info = new UptimeHostInfo();
            info.setHostId(rs.getLong("entity_id"));
            info.setHostname(rs.getString("name"));
            info.setDisplayName(rs.getString("display_name"));
            info.setSystemType(EntityTypes.SystemType.getType(rs.getInt("entity_type_id")));
            info.setSubType(EntitySubTypes.SubType.getType(rs.getInt("entity_subtype_id")));
            info.setBaseName(rs.getString("platform"));
            // Column names custom1 to custom4 line up with setCustom's 1-based index.
            for(int i=1; i<=4; i++) {
                info.setCustom(rs.getString("custom"+i),i);
            }
            info.setArchitecture(rs.getString("arch"));
            result.add(info);
        }
        return result;
    }

    /**
     * base.name is aliased as platform because entity.name is also selected; doWork reads it by
     * that alias.
     */
    public String getSql() {
        return "select entity.entity_id, entity.name, display_name, custom1, custom2, custom3, custom4, arch, entity_type_id, entity_subtype_id, base.name as platform"
            + " from entity left join entity_configuration_current curr on entity.entity_id = curr.host_id"
            + " left join entity_configuration conf on curr.configuration_id = conf.entity_configuration_id"
            + " left join erdc_base base on defining_erdc_base_id = erdc_base_id";
    }

}
