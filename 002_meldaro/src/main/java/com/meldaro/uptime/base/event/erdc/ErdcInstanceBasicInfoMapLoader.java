/*
 * Loads the summary row of every monitor instance into a map keyed by instance id. It uses the
 * same columns and the same left join to entity as the single-instance loader.
 */
package com.meldaro.uptime.base.event.erdc;

import com.meldaro.uptime.database.JdbcQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ErdcInstanceBasicInfoMapLoader extends JdbcQuery<Map<Long, ErdcInstanceBasicInfo>> {

    @Override
    protected Map<Long, ErdcInstanceBasicInfo> buildResult(ResultSet rs) throws SQLException {
        Map<Long, ErdcInstanceBasicInfo> erdcMap = new HashMap<Long, ErdcInstanceBasicInfo>();
        // An empty table yields an empty map; a repeated id would keep the last row read.
        while (rs.next()) {
            ErdcInstanceBasicInfo info = createInfo(rs);
            erdcMap.put(info.getErdcId(), info);
        }
        return erdcMap;
    }

    /**
     * Numeric columns that are SQL NULL come back as 0 from getLong, so an instance with no entity
     * gets entity id 0 and a null display name.
     */
    private ErdcInstanceBasicInfo createInfo(ResultSet rs) throws SQLException {
        ErdcInstanceBasicInfo info = new ErdcInstanceBasicInfo();
        info.setErdcId(rs.getLong("erdc_instance_id"));
        info.setEntityId(rs.getLong("entity_id"));
        info.setCurrentStatusId(rs.getLong("erdc_status_retention_id"));
        info.setConfigurationId(rs.getLong("configuration_id"));
        info.setName(rs.getString("name"));
        info.setMonitored(rs.getBoolean("monitored"));
        info.setHostCheck(rs.getBoolean("is_host_check"));
        info.setEntityDisplayName(rs.getString("display_name"));
        return info;
    }

    @Override
    public String getSql() {
        return "select ei.erdc_instance_id, ei.monitored, ei.name, ei.is_host_check, ei.configuration_id, ei.erdc_status_retention_id, ei.entity_id, e.display_name "
                + "from erdc_instance ei left join entity e on ei.entity_id = e.entity_id";
    }
}
